/*
 * Turns an AdRequest into an ad-server URI, answers it from a shared response cache or a queued
 * network request, and hands one qualifying ad to an AdLoadListener. fetchAd needs the static
 * advertisingId first; while it is null, AdvertisingIdTask sets it and calls fetchAd again. Cached
 * and fresh responses (fresh ones through ApiResponseHandler) both go to deliverResponse, which
 * filters, picks an ad and may start image loads whose ImageResponseHandlers finish delivery
 * through isReady. The cache and advertisingId are static, so all loaders share them.
 */
package app.nativeads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.ads2.AdManager;
import app.ads2.AdsRequest2;
import app.ads2.AdsResponse;
import primitives.LongArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Requests native ads from the ad server and hands a randomly chosen one to a listener.
 */
public class NativeAdLoader {

  /**
   * Keyed by the request's query string; holds up to 100 responses, shared by all loaders.
   */
  public static final LruCache<String, AdsResponse> responseCache =
      new LruCache<String, AdsResponse>(100);
  public static final Random random = new Random(System.currentTimeMillis());
  public static String advertisingId = null;

  public final Context context;
  public String adUnitId = null;
  /**
   * Minimum ad.rating an ad needs to be kept by deliverResponse; the default 0.0 keeps every ad
   * whose rating is not negative.
   */
  public double priceFloor = 0.0;

  public NativeAdLoader(Context activity) {
    this.context = activity;
  }

  public void fetchAd(AdRequest request, AdLoadListener listener) {
    AdLog.info("LanraVelNativeAdLoader.fetchAd");

    // Checked before listener and adUnitId, so the ID lookup runs first even for a request that
    // will then fail or be dropped.
    if (advertisingId == null) {
      new AdvertisingIdTask(this, request, listener).execute();
      return;
    }

    if (listener == null) {
      return;
    }

    if (adUnitId == null) {
      listener.onAdFailedToLoad(RequestError.BAD_REQUEST);
      return;
    }

    boolean useCache = request.useCache;
    try {
      // Build URI
      String baseUrl = "https://ads.adserver.example/requests";

      Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

      String locale = context.getResources().getConfiguration().locale.toString();
      if (locale != null) {
        builder.appendQueryParameter("locale", locale);
      }

      builder.appendQueryParameter("platform", "android");

      String packageName = context.getPackageName();
      if (packageName != null) {
        builder.appendQueryParameter("app", packageName);
      }

      if (advertisingId != null) {
        builder.appendQueryParameter("maid", advertisingId);
      }

      if (adUnitId != null) {
        builder.appendQueryParameter("adunit", adUnitId);
      }

      String gtins = createQueryStringList(request.gtins);
      if (gtins != null) {
        builder.appendQueryParameter("gtins", gtins);
      }

      String brands = joinValues(request.brands);
      if (brands != null) {
        builder.appendQueryParameter("brands", brands);
      }

      String categories = joinValues(request.categories);
      if (categories != null) {
        builder.appendQueryParameter("categories", categories);
      }

      String keywords = joinValues(request.keywords);
      if (keywords != null) {
        builder.appendQueryParameter("keywords", keywords);
      }

      if (request.searchQuery != null) {
        builder.appendQueryParameter("query", request.searchQuery);
      }

      if (request.strict) {
        builder.appendQueryParameter("strict", "true");
      }

      Uri uri = builder.build();
      // The query string without the base URL is the cache key, so requests with the same
      // parameters share a cached response; maid is part of the key, so cached responses are kept
      // per advertising ID.
      String query = uri.getQuery();

      // If we have a cached response
      AdsResponse response = responseCache.get(query);
      if (response != null) {
        AdLog.info("Cached API response for: " + uri.toString());
        // A cached response still goes through filtering and a random pick, so repeated calls can
        // yield different ads from it.
        deliverResponse(response, useCache, listener);

      } else {
        AdLog.info("API request for: " + uri.toString());

        // Otherwise schedule a new request and deliver the response when the request is successful
        AdManager.getInstance(context)
            .requestQueue
            .add(
                new AdsRequest2(
                    uri,
                    new ApiResponseHandler(this, query, useCache, listener),
                    new DispatchingListener(listener)));
      }

    } catch (Exception e) {
      listener.onAdFailedToLoad(RequestError.UNKNOWN);
      AdLog.error("Loader failed fetching an ad " + adUnitId, e);
    }
  }

  public final void deliverResponse(AdsResponse response, boolean useCache, AdLoadListener listener) {
    List<ProductCard> ads = response.ads;
    // A response with no ads list at all is UNKNOWN; an empty list falls through to NO_INVENTORY
    // below.
    if (ads == null) {
      listener.onAdFailedToLoad(RequestError.UNKNOWN);
      return;
    } else {
      AdLog.info(String.format("API response: %d ads", ads.size()));
    }

    // Keep ads at or above the price floor
    List<ProductCard> filtered = new ArrayList<ProductCard>();
    for (ProductCard ad : ads) {
      // Compares the rating, not a price: with priceFloor 2.5, ads rated 2.5 and 3.0 are kept and
      // one rated 2.0 is dropped.
      if (ad.rating >= priceFloor) {
        filtered.add(ad);
      }
    }

    AdLog.info(String.format("API response: %d ads above floor", filtered.size()));

    if (filtered.size() == 0) {
      listener.onAdFailedToLoad(RequestError.NO_INVENTORY);
      return;
    }

    // Pick random ad
    ProductCard ad = filtered.get(random.nextInt(filtered.size()));

    // With useCache false the ad is delivered at once, and no images are fetched for it.
    if (!useCache) {
      listener.onAdLoaded(ad);
      return;
    }

    // If image and is ready then deliver
    if (isReady(ad)) {
      listener.onAdLoaded(ad);
      return;
    }

    // Only images that have a URI and no drawable yet are requested; kinds 0, 1 and 2 tell
    // ImageResponseHandler which field to fill.
    if (ad.imageUri != null && ad.imageDrawable == null) {
      AdManager.getInstance(context)
          .imageLoader
          .get(ad.imageUri.toString(), new BitmapLoadListener(this, new ImageResponseHandler(this, ad, listener, 0)));
    }

    if (ad.thumbnailUri != null && ad.thumbnailDrawable == null) {
      AdManager.getInstance(context)
          .imageLoader
          .get(
              ad.thumbnailUri.toString(),
              new BitmapLoadListener(this, new ImageResponseHandler(this, ad, listener, 1)));
    }

    if (ad.fullImageUri != null && ad.fallbackDrawable == null) {
      AdManager.getInstance(context)
          .imageLoader
          .get(
              ad.fullImageUri.toString(),
              new BitmapLoadListener(this, new ImageResponseHandler(this, ad, listener, 2)));
    }
  }

  /**
   * An image counts as ready when the card has no URI for it or already holds its drawable; a card
   * with no image URIs is ready at once.
   */
  public final boolean isReady(ProductCard ad) {
    return ((ad.imageUri == null || ad.imageDrawable != null)
        && (ad.thumbnailUri == null || ad.thumbnailDrawable != null)
        && (ad.fullImageUri == null || ad.fallbackDrawable != null));
  }

  /**
   * Returns null for null or empty input so the caller leaves the parameter out; otherwise the
   * values joined with commas.
   */
  private String createQueryStringList(long[] array) {
    if (array == null || array.length == 0) {
      return null;
    }

    return TextUtils.join(",", new LongArrayList(array));
  }

  /**
   * Same rule for strings: ["shoes", "bags"] gives "shoes,bags", and an empty collection gives
   * null.
   */
  public final String joinValues(Collection<String> collection) {
    if (collection == null || collection.size() == 0) {
      return null;
    }

    return TextUtils.join(",", collection);
  }
}
