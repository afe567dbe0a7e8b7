/*
 * Parses the JSON body of an ads endpoint reply into an AdsResponse holding one ProductCard per
 * ad. The constructor builds a GET request from a Uri and keeps the success listener.
 * parseNetworkResponse decodes and maps the body, then deliverResponse hands the parsed result to
 * that listener.
 */
package app.ads2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.nativeads.ProductCard;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkResponse;
import network.Request2;
import network.Response2;

import networktools.HttpUtils;

import logging.AppLogger;

/**
 * A request sent to the API endpoint to get ads.
 */
public class AdsRequest2 extends Request2<AdsResponse> {

    public Response2.Listener<AdsResponse> listener;
    
    /**
     * Creates a new GET request to the API endpoint asking for the ads at the
     * given {@code url}.
     * 
     * @param url The URL for which ads should be provided.
     * @param listener The callback to invoke with the response.
     * @param errorListener The callback to invoke in case of an error.
     */
    public AdsRequest2(Uri url, Response2.Listener<AdsResponse> listener, Response2.ErrorListener errorListener) {
        // The literal 0 selects the GET method; the Uri is passed on as its string form.
        super(0 /* GET */, url.toString(), errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(AdsResponse response) {
        // Receives the object built by parseNetworkResponse and forwards it unchanged to the
        // listener stored by the constructor.
        listener.onResponse(response);
    }

    @Override
    public Response2<AdsResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            AdsResponse ads = new AdsResponse();
            // The charset comes from the response headers, with ISO-8859-1 used when none can be
            // read from them.
            final String jsonString = new String(response.data, 
                    HttpUtils.parseCharset(response.headers,
                            "ISO-8859-1"));
            JSONObject json = new JSONObject(jsonString);
            // optJSONArray returns null when "ads" is missing or is not an array; ads.ads then
            // stays null instead of becoming an empty list.
            JSONArray jadIds = json.optJSONArray("ads");
            if (jadIds != null) {
                List<ProductCard> items = new ArrayList<ProductCard>();
                // The list is attached before the loop, so a present but empty "ads" array gives
                // an empty list, not null.
                ads.ads = items;
                for (int i = 0; i < jadIds.length(); i++) {
                    ProductCard ad = new ProductCard();
                    items.add(ad);
                    // getJSONObject throws when an element is not an object; the catch below then
                    // discards the whole response, not just that item.
                    JSONObject jad = jadIds.getJSONObject(i);
                    jad.optString("type");
                    ad.title = jad.optString("headline");
                    ad.subtitle = jad.optString("body");
                    ad.brand = jad.optString("callToAction");
                    // The has check leaves price at its default when "rating" is absent. A present
                    // but non-numeric value becomes NaN, since no fallback is given.
                    if (jad.has("rating")) {
                        ad.price = jad.optDouble("rating");
                    }
                    ad.currency = jad.optString("store");
                    ad.url = jad.optString("price");
                    ad.sku = jad.optString("advertiser");
                    // Each nested object is optional, and each "url" is parsed only when present,
                    // so the card's other Uri fields keep their defaults.
                    JSONObject image = jad.optJSONObject("image");
                    if (image != null) {
                        if (image.has("url")) {
                            ad.imageUri = Uri.parse(image.optString("url"));
                        }
                        if (image.has("width")) {
                            ad.width = image.optInt("width");
                        }
                        if (image.has("height")) {
                            ad.height = image.optInt("height");
                        }
                    }
                    JSONObject icon = jad.optJSONObject("icon");
                    if (icon != null) {
                        if (icon.has("url")) {
                            ad.thumbnailUri = Uri.parse(icon.optString("url"));
                        }
                    }
                    JSONObject indicator = jad.optJSONObject("attribution");
                    if (indicator != null) {
                        indicator.optString("text");
                        if (indicator.has("url")) {
                            ad.fullImageUri = Uri.parse(indicator.optString("url"));
                        }
                        if (indicator.has("image")) {
                            JSONObject image2 = indicator.optJSONObject("image");
                            if (image2 != null) {
                                if (image2.has("url")) {
                                    ad.linkUri = Uri.parse(image2.optString("url"));
                                }
                            }
                        }
                    }

                    // Actions.
                    JSONObject actions = jad.optJSONObject("actions");
                    if (actions != null) {
                        JSONObject impressions = actions.optJSONObject("impression");
                        if (impressions != null) {
                            if (impressions.has("url")) {
                                ad.iconUri = Uri.parse(impressions.optString("url"));
                            }
                            ad.label = impressions.optString("type");
                        }
                        JSONObject click = actions.optJSONObject("click");
                        if (click != null) {
                            if (click.has("url")) {
                                ad.shareUri = Uri.parse(click.optString("url"));
                            }
                            ad.code = click.optString("type");
                        }
                    }

                    // Optional extensions.
                    JSONObject performance = jad.optJSONObject("performance");
                    if (performance != null) {
                        // A missing or non-numeric "ecpm" yields 0.0. For example, {"ecpm": 1.5}
                        // sets rating to 1.5.
                        ad.rating = performance.optDouble("ecpm", 0.0);
                        performance.optString("type");
                    }
                }
            }
            // The cache entry is derived from the HTTP response headers, not from the JSON.
            return new Response2<AdsResponse>(ads,
                    HttpUtils.parseCacheHeaders(response));
        } catch (Exception ignored) {
            AppLogger.logger.d("Failed parsing the network response", ignored);
            return null;
        }
    }
}
