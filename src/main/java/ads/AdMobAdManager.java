/*
 * Loads and shows AdMob ads for the app: fixed-size banners into a given container, interstitials
 * either preloaded ahead of time or loaded on demand, native ads bound into inflated layouts, and
 * inline ads whose format comes from stored preferences and remote config. Every request path
 * first builds an AdRequestOptions.Builder and passes it through applyAdRequestSettings, so
 * consent, keywords, content URL and location are applied the same way everywhere. Results go back
 * through AdManager.AdLoadListener.onResult as a success flag plus the loaded view, or false and
 * null. The static preloadedInterstitial is filled by preloadInterstitial and emptied by
 * showInterstitial, release and failed preloads. showInterstitial also stamps
 * AdManager.lastInterstitialTime, which the cooldown check reads on the next call.
 */
package ads;

import adsdk.AdEventListener;
import adsdk.AdRequestOptions;
import adsdk.AdsInitializer;
import adsdk.BannerSize;
import adsdk.BannerView;
import adsdk.NativeLoader;
import adsdk.RequestConfig;
import adsdk.VideoPlayback;

import adsinternal.AdListenerWrapper;
import adsinternal.AdRequestData;
import adsinternal.ClientFactory;
import adsinternal.ClientRegistry;
import adsinternal.MediaContentImpl;
import adsinternal.NativeAdImage;
import adsinternal.NativeAdImpl;
import adsinternal.NativeLoadedListenerWrapper;
import adsinternal.NativeOptionsParcel;
import adsinternal.RequestConverter;

import app.auth.ConfigPreferences;
import app.auth.LocationHelper;
import app.auth.ThumbnailHelper;
import app.listeners.ResultCallback;
import app.listeners.PagerAdapterHelper;
import app.nativeads.AdLog;
import app.ui.ActionCallback;

import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

import logging.AppLogger;

import mediation.FacebookExtras;

import nativead.ItemPayload;

import nativeoptions.NativeOptions;

import sdklog.SdkLog;

import time.TimeUtils;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.zalvaza.qrcodereader.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.c7_2;
import com.google.android.gms.internal.ads.l6_2;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.s8_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Normally used through getInstance, though the constructor is not private, so other instances can
 * exist; the static fields are shared by all of them.
 */
public class AdMobAdManager extends AdManager {

    /**
     * Seeded once with the class-load time; used only by loadInline when the format rotation mode
     * is "random".
     */
    public static final Random random = new Random(System.currentTimeMillis());
    /**
     * Shared counter for round-robin format rotation in loadInline; it is read and then
     * incremented once per inline request that has a comma-separated format list.
     */
    public static int rotationIndex = 0;
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    public static AdMobAdManager instance = null;
    /**
     * initialize returns at once while this is true.
     */
    public boolean initialized = false;
    public ItemPayload nativeAd = null;
    public NativeAdView nativeAdView = null;
    /**
     * Holds an interstitial that has finished loading and has not been shown yet; null means none
     * is ready. It is static, so every manager instance shares the same preloaded ad.
     */
    public static Interstitial preloadedInterstitial = null;

    /** The manager and context a preloaded interstitial was loaded with. */
    public static class AdMobTaskHolder {
        public final AdMobAdManager adManager;
        public final Context context;

        public AdMobTaskHolder(AdMobAdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }
    }

    /**
     * Lazy creation with no locking, so this is meant to be called from a single thread such as
     * the main thread.
     */
    public static AdMobAdManager getInstance() {
        if (instance == null) {
            instance = new AdMobAdManager();
        }
        return instance;
    }

    @Override
    public String getSdkName() {
        return "admob";
    }

    /** Drops the preloaded interstitial; the next showInterstitial loads a new one. */
    @Override
    public void release(Context context) {
        // Only the shared static reference is cleared; the context argument is not used.
        preloadedInterstitial = null;
    }

    /** An AdMob banner for the placement, added to the container once loaded; the container is hidden when none loads. */
    @Override
    public void loadBanner(final String placementGuid, final ViewGroup container, final AdManager.AdLoadListener listener) {
        // Any earlier banner is removed first; the new view is added only in onLoaded, so the
        // container stays empty while the request is in flight.
        container.removeAllViews();
        final BannerView adView = new BannerView(container.getContext());
        // Always the standard BANNER size here; loadBannerAd is the path that accepts other sizes.
        adView.setAdSize(BannerSize.BANNER);
        adView.setAdUnitId(placementGuid);
        adView.setAdListener(new AdEventListener() {
            @Override
            public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                AppLogger.sink.log("Ads: banner onAdFailedToLoad %s", loadAdError.b);
                // A failed load hides the whole container, so an empty slot takes no space in the
                // layout.
                container.setVisibility(View.GONE);
                // The listener is optional on this path; a null listener just means the outcome is
                // not reported.
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onLoaded() {
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onResult(true, adView);
                }
            }
        });
        AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
        // Settings must be applied before the AdRequestOptions is built from the builder, because
        // the request is created from the builder's state at that moment.
        applyAdRequestSettings(container.getContext(), adRequestBuilder);
        adView.loadRequest(new AdRequestOptions(adRequestBuilder));
    }

    /**
     * Alias for loadBanner with the same arguments.
     */
    public void loadAd(String placementGuid, ViewGroup container, AdManager.AdLoadListener listener) {
        loadBanner(placementGuid, container, listener);
    }

    /**
     * Alias that shows an interstitial, so the interstitial cooldown and the preload rules apply
     * here too.
     */
    public void loadAd(FragmentActivity activity, AdManager.AdLoadListener listener) {
        showInterstitial(activity, listener);
    }

    @Override
    public void initialize(final Context context) {
        AppLogger.sink.log("AdmobAdManager.initializeAds()");

        if (initialized) return;

        // Any exception from initialization or configuration is logged and swallowed, so startup
        // continues without ads instead of crashing.
        try {
            AdsInitializer.initialize(context, new MediationInitListener(this));
            // The test-device list is built from an empty array, so the configuration below
            // receives an empty device list.
            List<String> deviceList = new ArrayList<>();
            List<String> testDevices = Arrays.asList(new String[0]);
            deviceList.clear();
            if (testDevices != null) {
                deviceList.addAll(testDevices);
            }
            AdsInitializer.applyConfiguration(new RequestConfig(-1, -1, null, deviceList));
            AdLog.sink = PagerAdapterHelper.JSON_PARSER;
        } catch (Exception e) {
            AppLogger.sink.logError(e, "Error initializing AdMob.");
        }
    }

    /**
     * Binds an ItemPayload's assets into the child views of adView that are found by id. Each view
     * is registered on adView and hidden when its asset is missing. Then the advertiser and
     * headline texts may be swapped or filled in, and the ad is bound last. The ad must be a
     * NativeAdImpl and its media content a MediaContentImpl, because both are cast. The layout
     * needs ad_headline, ad_advertiser, ad_price, ad_store and ad_stars views, since later steps
     * read them without a null check.
     */
    public static void populateNativeAdView(ItemPayload ad, NativeAdView adView, boolean enableLargeFonts, boolean adjustChildBounds) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        if (mediaView != null) {
            adView.setMediaView(mediaView);
            // CENTER_CROP fills the media frame and crops the overflow instead of letterboxing.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(ad.getMediaContent());

            // When asked, each ImageView that the SDK later adds inside the MediaView gets
            // adjustViewBounds, so its size follows the image's aspect ratio. Removals need no
            // handling.
            if (adjustChildBounds) {
                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
            }

            // Clips the media to the view's outline; setClipToOutline exists only from Lollipop
            // on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaView.setClipToOutline(true);
            }
        }

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        if (headlineView != null) {
            adView.setHeadlineView(headlineView);
            headlineView.setText(ad.getHeadline());
            // Short headlines get a larger font. A 13-character headline is 15 or fewer, so it
            // gets 24sp; a 20-character one gets 18sp.
            if (enableLargeFonts) {
                headlineView.setTextSize(ad.getHeadline().length() <= 15 ? 24.0f : 18.0f);
            }
        }

        TextView bodyView = adView.findViewById(R.id.ad_body);
        if (bodyView != null) {
            adView.setBodyView(bodyView);
            // Assets are read through the NativeAdImpl's assets object. A RemoteException is
            // logged and treated as a missing value, so the view is hidden instead of failing the
            // bind.
            NativeAdImpl adImpl = (NativeAdImpl) ad;
            String body;
            try {
                body = adImpl.assets.getBody();
            } catch (RemoteException e) {
                SdkLog.logError("", e);
                body = null;
            }
            // Only null hides the body; an empty string still leaves the view visible. The price
            // and store checks below use isEmpty instead.
            if (body != null) {
                String bodyText;
                try {
                    bodyText = adImpl.assets.getBody();
                } catch (RemoteException e) {
                    SdkLog.logError("", e);
                    bodyText = null;
                }
                bodyView.setText(bodyText);
                bodyView.setVisibility(View.VISIBLE);
            } else {
                bodyView.setVisibility(View.GONE);
            }
        }

        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        if (callToActionView != null) {
            adView.setCallToActionView(callToActionView);
            NativeAdImpl adImpl = (NativeAdImpl) ad;
            String callToAction;
            try {
                callToAction = adImpl.assets.getCallToAction();
            } catch (RemoteException e) {
                SdkLog.logError("", e);
                callToAction = null;
            }
            // Same rule as the body: the call-to-action button is hidden only when the text is
            // null.
            if (callToAction != null) {
                String callToActionText;
                try {
                    callToActionText = adImpl.assets.getCallToAction();
                } catch (RemoteException e) {
                    SdkLog.logError("", e);
                    callToActionText = null;
                }
                callToActionView.setText(callToActionText);
                callToActionView.setVisibility(View.VISIBLE);
            } else {
                callToActionView.setVisibility(View.GONE);
            }
        }

        AppCompatImageView iconView = adView.findViewById(R.id.ad_app_icon);
        TextView avatarTextView = adView.findViewById(R.id.avatar_letter);
        // With an icon, the drawable is shown and the letter avatar is hidden. Without one, a
        // letter avatar stands in for it.
        if (iconView != null) {
            adView.setIconView(iconView);
            NativeAdImage nativeAdImage = ((NativeAdImpl) ad).icon;
            if (nativeAdImage != null) {
                iconView.setImageDrawable(nativeAdImage.drawable);

                if (avatarTextView != null) {
                    avatarTextView.setVisibility(View.GONE);
                }
            } else {
                // The drawable is cleared so a recycled view does not keep an earlier ad's icon.
                iconView.setImageDrawable(null);
                if (avatarTextView != null) {
                    // The letter comes from the advertiser, else the headline, else "*". For
                    // example, a null advertiser and the headline "scanner" give "S".
                    String name = ad.getAdvertiser();
                    if (name == null || name.length() == 0) {
                        name = ad.getHeadline();
                    }
                    if (name == null || name.length() == 0) {
                        name = "*";
                    }
                    avatarTextView.setText(name.toUpperCase().substring(0, 1));
                    avatarTextView.setVisibility(View.VISIBLE);

                    // The background colour is derived from the whole chosen name, not just its
                    // first letter, so two names with the same initial can get different colours.
                    iconView.setBackgroundColor(ThumbnailHelper.getColor(avatarTextView.getContext(), name));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setClipToOutline(true);
            }
        }

        TextView priceView = adView.findViewById(R.id.ad_price);
        if (priceView != null) {
            adView.setPriceView(priceView);
            NativeAdImpl adImpl = (NativeAdImpl) ad;
            String price;
            try {
                price = adImpl.assets.getPrice();
            } catch (RemoteException e) {
                SdkLog.logError("", e);
                price = null;
            }
            // isEmpty treats both null and "" as missing, so an empty price hides the view.
            if (!TextUtils.isEmpty(price)) {
                String priceText;
                try {
                    priceText = adImpl.assets.getPrice();
                } catch (RemoteException e) {
                    SdkLog.logError("", e);
                    priceText = null;
                }
                priceView.setText(priceText);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }

        TextView storeView = adView.findViewById(R.id.ad_store);
        if (storeView != null) {
            adView.setStoreView(storeView);
            NativeAdImpl adImpl = (NativeAdImpl) ad;
            String store;
            try {
                store = adImpl.assets.getStore();
            } catch (RemoteException e) {
                SdkLog.logError("", e);
                store = null;
            }
            // Visibility is set before the text here. If the second read fails, the view stays
            // visible with null text.
            if (!TextUtils.isEmpty(store)) {
                storeView.setVisibility(View.VISIBLE);
                String storeText = null;
                try {
                    storeText = adImpl.assets.getStore();
                } catch (RemoteException e) {
                    SdkLog.logError("", e);
                }
                storeView.setText(storeText);
            } else {
                storeView.setVisibility(View.GONE);
            }
        }

        // ad_stars may be a RatingBar or a TextView; a view of any other type is neither
        // registered nor changed.
        View uiStarRating = adView.findViewById(R.id.ad_stars);
        if (uiStarRating != null) {
            if (uiStarRating instanceof RatingBar) {
                RatingBar starRatingView = (RatingBar) uiStarRating;
                adView.setStarRatingView(starRatingView);
                // A rating of zero or below counts as absent and hides the view.
                if (ad.getStarRating() != null && ad.getStarRating() > 0) {
                    starRatingView.setRating(ad.getStarRating().floatValue());
                    starRatingView.setVisibility(View.VISIBLE);
                } else {
                    starRatingView.setVisibility(View.GONE);
                }
            } else if (uiStarRating instanceof TextView) {
                TextView tvStarRating = (TextView) uiStarRating;
                adView.setStarRatingView(tvStarRating);
                if (ad.getStarRating() != null && ad.getStarRating() > 0) {
                    // The "0.#" pattern drops a trailing zero: 4.0 shows as "★ 4-stars" and 4.5 as
                    // "★ 4.5-stars".
                    DecimalFormat df = new DecimalFormat("0.#");
                    tvStarRating.setText(String.format("\u2605 %s-stars", df.format(ad.getStarRating())));
                    tvStarRating.setVisibility(View.VISIBLE);
                } else {
                    tvStarRating.setVisibility(View.GONE);
                }
            }
        }

        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        if (advertiserView != null) {
            adView.setAdvertiserView(advertiserView);
            if (!TextUtils.isEmpty(ad.getAdvertiser())) {
                advertiserView.setText(ad.getAdvertiser());
                advertiserView.setVisibility(View.VISIBLE);
                // The advertiser text gets the larger font only when the price, store and rating
                // views are absent or hidden. It uses the same 15-character threshold as the
                // headline.
                if (enableLargeFonts && (priceView == null || priceView.getVisibility() == View.GONE) && (storeView == null || storeView.getVisibility() == View.GONE) && (uiStarRating == null || uiStarRating.getVisibility() == View.GONE)) {
                    advertiserView.setTextSize(ad.getAdvertiser().length() <= 15 ? 24.0f : 18.0f);
                }
            } else {
                advertiserView.setVisibility(View.GONE);
            }
        }

        // The names are misleading: the first value is the advertiser text and the second is the
        // headline text. When the advertiser text starts with "http" and both texts are non-empty,
        // the two are swapped, so the URL-like text moves into the headline view.
        String headlineOrBody = advertiserView.getText().toString();
        String domainOrHeadline = headlineView.getText().toString();
        if (!TextUtils.isEmpty(headlineOrBody) && !TextUtils.isEmpty(domainOrHeadline) && headlineOrBody.startsWith("http")) {
            advertiserView.setText(domainOrHeadline);
            headlineView.setText(headlineOrBody);
        }

        TextView attrText = adView.findViewById(R.id.attribution);
        // For ads served through an adapter whose name contains "Facebook", the attribution label
        // gets margins of 4dp top and bottom and 48dp on the right. These are converted with the
        // system density: at density 2.0 the margins are 0, 8, 96 and 8 pixels.
        if (attrText != null && ad.getResponseInfo() != null && ad.getResponseInfo().getAdapterName() != null && ad.getResponseInfo().getAdapterName().contains("Facebook")) {
            Resources r = Resources.getSystem();
            float dip = r.getDisplayMetrics().density;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) attrText.getLayoutParams();
            layoutParams.setMargins(0, (int) (4 * dip), (int) (48 * dip), (int) (4 * dip));
            attrText.setLayoutParams(layoutParams);
        }

        // If the price, store, rating and advertiser views are all hidden, the headline is
        // repeated in the advertiser view so that the secondary line is not left empty.
        if (priceView.getVisibility() == View.GONE && storeView.getVisibility() == View.GONE && uiStarRating.getVisibility() == View.GONE && advertiserView.getVisibility() == View.GONE) {
            advertiserView.setText(ad.getHeadline());
            advertiserView.setVisibility(View.VISIBLE);
        }

        LinearLayout expandRow = adView.findViewById(R.id.expand_row);
        MaterialButton moreButton = adView.findViewById(R.id.more_button);
        // The row's visibility first follows the button's current checked state. The listener is
        // attached before setChecked(true), so a change to checked reaches it.
        if (expandRow != null && moreButton != null) {
            expandRow.setVisibility(moreButton.isChecked() ? View.VISIBLE : View.GONE);
            final ToggleVisibilityListener listener = new ToggleVisibilityListener(expandRow);
            moreButton.addOnCheckedChangeListener(listener);
            moreButton.setChecked(true);
        }

        final ViewFlipper viewFlipper = adView.findViewById(R.id.view_flipper);
        if (viewFlipper != null) {
            viewFlipper.setInAnimation(viewFlipper.getContext(), R.anim.abc_grow_fade_in_from_bottom);
            viewFlipper.setOutAnimation(viewFlipper.getContext(), R.anim.abc_shrink_fade_out_from_bottom);
        }

        // If the media source has a video delegate, it is attached to the playback object. A
        // RemoteException is logged, and the video check below still runs on whatever state the
        // playback has.
        MediaContentImpl mediaContent = (MediaContentImpl) ad.getMediaContent();
        try {
            if (mediaContent.mediaSource.getVideoDelegate() != null) {
                mediaContent.videoPlayback.attach(mediaContent.mediaSource.getVideoDelegate());
            }
        } catch (RemoteException e) {
            SdkLog.logError("Exception occurred while getting video controller", e);
        }
        final VideoPlayback videoController = mediaContent.videoPlayback;
        boolean hasVideo = true;
        // controllerDelegate is read while holding the playback's lock, and only decides whether
        // video callbacks are installed.
        synchronized (videoController.lock) {
            if (videoController.controllerDelegate == null) {
                hasVideo = false;
            }
        }

        // Logs whether or not this ad has a video asset.
        if (hasVideo) {
            // These callbacks only log video events; they do not change the ad or its views.
            videoController.setCallbacks(new VideoPlayback.Callbacks() {
                @Override
                public void onPlay() {
                    AppLogger.sink.log("onVideoPlay");
                }

                @Override
                public void onPause() {
                    AppLogger.sink.log("onVideoPause");
                }

                @Override
                public void onMute(boolean muted) {
                    AppLogger.sink.log("onVideoMute");
                }

                @Override
                public void onStart() {
                    AppLogger.sink.log("onVideoStart");
                }

                @Override
                public void onEnd() {
                    AppLogger.sink.log("onVideoEnd");
                }
            });
        } else {
            AppLogger.sink.log("Ads: Video status: Ad does not contain a video asset.");
        }

        AppLogger.sink.log("Ads: nativeAdView.setNativeAd");
        // Bound after every asset view has been registered on adView, so those registrations are
        // in place when the ad is set.
        adView.setNativeAd(ad);
    }

    /**
     * Applies the shared targeting settings to a request builder: a consent extra, keywords, one
     * content URL and a location. An exception at any step is logged and the remaining steps are
     * skipped, so the builder keeps whatever was added before the failure.
     */
    public static void applyAdRequestSettings(Context context, AdRequestOptions.Builder adRequestBuilder) {
        try {
            // The preference defaults to true, so the "npa" extra is added only when gdpr_consent
            // has been stored as false.
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gdpr_consent", true)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequestBuilder.addNetworkExtras(AdMobAdapter.class, extras);
            }

            List<String> keywords = AdManager.getAdKeywords(context);
            for (String keyword : keywords) {
                // Keywords go straight into the builder's data list, one entry per keyword, and
                // each one is logged.
                adRequestBuilder.data.keywords.add(keyword);
                AppLogger.sink.log("addKeyword: %s", keyword);
            }
            // One URL is picked at random from the stored set on every call. With 3 entries,
            // nextInt(3) gives an index from 0 to 2. A missing or empty set means no content URL
            // is set.
            Set<String> urlGroup = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("ad_content_urls", null);
            if (urlGroup != null && urlGroup.size() > 0) {
                Random rand = new Random(System.currentTimeMillis());
                String[] keysArr = urlGroup.toArray(new String[urlGroup.size()]);
                String selected = keysArr[rand.nextInt(urlGroup.size())];
                adRequestBuilder.setContentUrl(selected);
                AppLogger.sink.log("setContentUrl: %s", selected);
            }

            // Location is sent only when both coordinates are non-zero, so a stored coordinate of
            // exactly 0.0 is treated as unknown.
            if (LocationHelper.getLatitude() != 0.0f && LocationHelper.getLongitude() != 0.0f) {
                Location location = new Location("");
                float latitude = LocationHelper.getLatitude();
                float longitude = LocationHelper.getLongitude();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                adRequestBuilder.data.location = location;
                AppLogger.sink.log("setLocation: %f %f", latitude, longitude);
            }

        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    @Override
    public void preloadInterstitial(final Context context) {
        try {
            AppLogger.sink.log("preloadInterstitial");
            // A ready interstitial is kept as it is; only one preloaded ad is held at a time.
            if (preloadedInterstitial != null) {
                AppLogger.sink.log("preloadInterstitial (already preloaded)");
                return;
            }

            preloadedInterstitial = null;

            // Preloading happens only when the remote config flag interstitial_preload is true.
            if (!FirebaseRemoteConfig.getInstance().getBoolean("interstitial_preload")) return;

            AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
            applyAdRequestSettings(context, adRequestBuilder);

            Interstitial.load(
                    context,
                    context.getString(R.string.interstitial),
                    new AdRequestOptions(adRequestBuilder),
                    new InterstitialLoadCallback() {
                        @Override
                        public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                            AppLogger.sink.log("onAdFailedToLoad: preloadInterstitial: %s", loadAdError.b);
                            // On failure the slot stays empty, so the next showInterstitial call
                            // starts another preload.
                            preloadedInterstitial = null;
                        }

                        @Override
                        public void onLoaded(Interstitial ad) {
                            AppLogger.sink.log("onAdLoaded: preloadInterstitial");

                            ad.setImmersiveMode(true);
                            // The ad is stored only after it has loaded, so a non-null field
                            // always refers to a loaded ad.
                            preloadedInterstitial = ad;

                            // The full-screen callback receives this manager and the load context,
                            // bundled in an AdMobTaskHolder.
                            ad.setFullScreenCallback(new DeferredPreloadTask(new AdMobTaskHolder(AdMobAdManager.this, context)));
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Shows an interstitial if the cooldown allows. With preloading on, a call that finds nothing
     * ready starts a preload and reports false at once, so that call shows nothing. With
     * preloading off, it loads and shows in one step, reporting false only on a load failure.
     */
    @Override
    public void showInterstitial(final FragmentActivity activity, final AdManager.AdLoadListener listener) {

        // The cooldown is checked first; a call inside the cooldown reports false and neither
        // loads nor stamps the time.
        if (!isInterstitialCooldownOver()) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        AppLogger.sink.log("showInterstitial");

        if (FirebaseRemoteConfig.getInstance().getBoolean("interstitial_preload")) {
            if (preloadedInterstitial == null) {
                preloadInterstitial(activity);
                if (listener != null) {
                    listener.onResult(false, null);
                }
                return;
            }

            // The per-show callback replaces the one set at preload time and carries the caller's
            // listener.
            preloadedInterstitial.setFullScreenCallback(new FullScreenCallback(AdMobAdManager.this, listener));
            preloadedInterstitial.show(activity);
            // Cleared right after show, so a preloaded ad is shown at most once. The next call
            // finds null and starts a new preload unless one has been stored by then.
            preloadedInterstitial = null;
        } else {
            AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
            applyAdRequestSettings(activity, adRequestBuilder);

            Interstitial.load(
                    activity,
                    activity.getString(R.string.interstitial),
                    new AdRequestOptions(adRequestBuilder),
                    new InterstitialLoadCallback() {
                        @Override
                        public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                            AppLogger.sink.log("onAdFailedToLoad: interstitial: %s", loadAdError.b);
                            if (listener != null) {
                                listener.onResult(false, null);
                            }
                        }

                        @Override
                        public void onLoaded(Interstitial ad) {
                            AppLogger.sink.log("onAdLoaded: interstitial");

                            ad.setImmersiveMode(true);
                            ad.setFullScreenCallback(new FullScreenCallback(AdMobAdManager.this, listener));
                            // On the on-demand path the ad is shown as soon as it loads, into the
                            // activity passed to this call.
                            ad.show(activity);
                        }
                    });
        }

        // The time is stamped on every call that passes the cooldown, including calls that only
        // started a preload and loads that later fail, so each of these restarts the cooldown.
        AdManager.lastInterstitialTime = TimeUtils.now().getTime();
    }

    @Override
    public void loadNativeAd(String adUnitId, ViewGroup container, final AdManager.AdLoadListener listener) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        Preconditions.checkNotNull(context, "context cannot be null");
        ClientFactory clientFactory = ClientRegistry.instance.factory;
        pb_2 adapterCreator = new pb_2();
        // Each registration step below catches its own RemoteException and only logs a warning, so
        // a failed step leaves the loader without that piece while the request still goes out.
        c7_2 loaderBuilder = (c7_2) new l6_2(clientFactory, context, adUnitId, adapterCreator).d(context, false);
        ResultCallback nativeListener = new ResultCallback(this, container, inflater, listener);
        try {
            loaderBuilder.o2(new NativeLoadedListenerWrapper(nativeListener));
        } catch (RemoteException e) {
            SdkLog.logWarning("Failed to add google native ad listener", e);
        }
        NativeOptions.Builder optionsBuilder = new NativeOptions.Builder();
        // The options differ from loadInline's native path only in the aspect-ratio value: 1 here,
        // 2 there.
        optionsBuilder.adChoicesPlacement = 1;
        optionsBuilder.mediaAspectRatio = 1;
        NativeOptions options = new NativeOptions(optionsBuilder);
        try {
            loaderBuilder.l4(new NativeOptionsParcel(options));
        } catch (RemoteException e) {
            SdkLog.logWarning("Failed to specify native ad options", e);
        }
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                // Error codes 0 through 3 are logged with a label; any other code logs nothing,
                // but the listener is still told of the failure.
                switch (loadAdError.a) {
                    case 0:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR %s", loadAdError.b);
                        break;
                    case 1:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_INVALID_REQUEST %s", loadAdError.b);
                        break;
                    case 2:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_NETWORK_ERROR %s", loadAdError.b);
                        break;
                    case 3:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_NO_FILL %s", loadAdError.b);
                        break;
                }

                if (listener != null) {
                    listener.onResult(false, null);
                }
            }
        };
        try {
            loaderBuilder.c5(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            SdkLog.logWarning("Failed to set AdListener.", e);
        }
        NativeLoader adLoader;
        try {
            // If building the loader throws, a replacement NativeLoader is constructed so that
            // adLoader is never null for the request below.
            adLoader = new NativeLoader(context, loaderBuilder.l(), RequestConverter.instance);
        } catch (RemoteException e) {
            SdkLog.logError("Failed to build AdLoader.", e);
            t8_2 fallbackService = new t8_2();
            adLoader = new NativeLoader(context, new s8_2(fallbackService), RequestConverter.instance);
        }
        AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
        // The flag is static and stays true after this call. Only this path adds the
        // "native_banner" extra for FacebookAdapter; loadInline's native path does not.
        FacebookExtras.nativeBanner = true;
        Bundle extras = new Bundle();
        extras.putBoolean("native_banner", FacebookExtras.nativeBanner);
        adRequestBuilder.addNetworkExtras(FacebookAdapter.class, extras);
        applyAdRequestSettings(context, adRequestBuilder);
        AppLogger.sink.log("Ads: adLoader.loadAd");
        AdRequestData requestData = new AdRequestData(adRequestBuilder.data);
        try {
            // The request data is converted with the loader's own converter and context, then
            // passed to the loader service; a RemoteException here is only logged, and the
            // listener is not called.
            adLoader.loaderService.x0(adLoader.requestConverter.convert(adLoader.context, requestData));
        } catch (RemoteException e) {
            SdkLog.logError("Failed to load ad.", e);
        }
    }

    /**
     * Chooses one inline format and loads it, reporting the result through the listener.
     */
    @Override
    public void loadInline(final Context context, int placement, final AdManager.AdLoadListener listener) {
        String adFormat = ConfigPreferences.getAdFormat(context);
        // A comma-separated value picks one format per call. With "native,banner" in round-robin
        // mode, rotationIndex 0 gives native, 1 gives banner and 2 gives native again. Any
        // rotation value other than "random" uses round-robin. Entries are not trimmed, so "
        // banner" matches no case and loads native.
        if (adFormat.contains(",")) {
            final String[] formats = adFormat.split(",");
            String rotation = FirebaseRemoteConfig.getInstance().getString("ad_admob_format_rotation");

            switch (rotation) {
                case "random":
                    adFormat = formats[random.nextInt(formats.length)];
                    break;
                case "round-robin":
                default:
                    adFormat = formats[rotationIndex++ % formats.length];
                    break;
            }
        }

        // default is listed first and falls through into "native", so any unrecognised format
        // loads a native ad.
        switch (adFormat) {
            default:
            case "native":
                // The layout depends on the stored compare setting: "bottomsheet" picks the
                // watchlist layout, and any other value picks the saved layout.
                int nativeLayout = "bottomsheet".equals(ConfigPreferences.getCompare(context)) ? R.layout.ad_native_watchlist : R.layout.ad_native_saved;

                long inlineStart = FirebaseRemoteConfig.getInstance().getLong("ad_inline_start");
                boolean startAfterFirst = FirebaseRemoteConfig.getInstance().getBoolean("ad_inline_start_after_headers");

                // The first placement (0) uses the footer layout only when remote config sets
                // ad_inline_start to 0 and does not enable starting after headers.
                if (placement == 0 && inlineStart == 0L && !startAfterFirst) {
                    nativeLayout = R.layout.ad_native_footer;
                }

                final LayoutInflater inflater = LayoutInflater.from(context);
                String adUnitId = context.getString(R.string.inline_native);
                Preconditions.checkNotNull(context, "context cannot be null");
                ClientFactory clientFactory = ClientRegistry.instance.factory;
                pb_2 adapterCreator = new pb_2();
                c7_2 loaderBuilder = (c7_2) new l6_2(clientFactory, context, adUnitId, adapterCreator).d(context, false);
                // The loaded ad is handed to an ActionCallback with the inflater, the chosen
                // layout and the listener.
                ActionCallback nativeListener = new ActionCallback(inflater, nativeLayout, listener);
                try {
                    loaderBuilder.o2(new NativeLoadedListenerWrapper(nativeListener));
                } catch (RemoteException e) {
                    SdkLog.logWarning("Failed to add google native ad listener", e);
                }
                NativeOptions.Builder optionsBuilder = new NativeOptions.Builder();
                optionsBuilder.adChoicesPlacement = 1;
                optionsBuilder.mediaAspectRatio = 2;
                NativeOptions options = new NativeOptions(optionsBuilder);
                try {
                    loaderBuilder.l4(new NativeOptionsParcel(options));
                } catch (RemoteException e) {
                    SdkLog.logWarning("Failed to specify native ad options", e);
                }
                // Load failures on this path go through AdListenerAdapter, which receives this
                // manager and the listener.
                AdListenerAdapter adListener = new AdListenerAdapter(AdMobAdManager.this, listener);
                try {
                    loaderBuilder.c5(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    SdkLog.logWarning("Failed to set AdListener.", e);
                }
                NativeLoader adLoader;
                try {
                    adLoader = new NativeLoader(context, loaderBuilder.l(), RequestConverter.instance);
                } catch (RemoteException e) {
                    SdkLog.logError("Failed to build AdLoader.", e);
                    t8_2 fallbackService = new t8_2();
                    adLoader = new NativeLoader(context, new s8_2(fallbackService), RequestConverter.instance);
                }
                AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
                // Only the shared settings are applied here, with no network extras.
                applyAdRequestSettings(context, adRequestBuilder);
                AppLogger.sink.log("Ads: adLoader.loadAd");
                AdRequestData requestData = new AdRequestData(adRequestBuilder.data);
                try {
                    adLoader.loaderService.x0(adLoader.requestConverter.convert(adLoader.context, requestData));
                } catch (RemoteException e) {
                    SdkLog.logError("Failed to load ad.", e);
                }

                break;

            case "smart_banner":
                // Each fixed size has its own ad unit string resource, passed as a resource id to
                // loadBannerAd.
                loadBannerAd(context, R.string.inline_smart_banner, BannerSize.SMART_BANNER, listener);
                break;
            case "medium_rectangle":
                loadBannerAd(context, R.string.inline_medium_rectangle, BannerSize.MEDIUM_RECTANGLE, listener);
                break;

            case "large_banner":
                loadBannerAd(context, R.string.inline_large_banner, BannerSize.LARGE_BANNER, listener);
                break;

            case "banner":
                loadBannerAd(context, R.string.inline_banner, BannerSize.BANNER, listener);
                break;

            case "adaptive_banner":
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // The width is converted from pixels to dp and truncated. For example, 1080 px at
                // density 2.75 is 392.7, which becomes 392 dp. The maximum height is set to the
                // same value.
                int adWidth = (int) (widthPixels / density);
                BannerSize adSizeDelegate = new BannerSize(adWidth, 0);
                adSizeDelegate.maxHeight = adWidth;
                adSizeDelegate.inlineAdaptive = true;

                // Only a notice is logged for very narrow screens; the banner is still requested
                // with that size.
                if (adWidth < 32) {
                    SdkLog.logNotice("The maximum height set for the inline adaptive ad size was " + adWidth + " dp, which is below the minimum recommended value of 32 dp.");
                }

                loadBannerAd(context, R.string.inline_adaptive_banner, adSizeDelegate, listener);
                break;
        }
    }

    /**
     * Requests a banner of the given size from the ad unit in resId and hands the view to the
     * listener once it loads. The caller is expected to attach it. The listener must be non-null,
     * because both the load and the failure callbacks call it directly.
     */
    public void loadBannerAd(Context context, int resId, BannerSize adSize, final AdManager.AdLoadListener listener) {
        AdRequestOptions.Builder adRequestBuilder = new AdRequestOptions.Builder();
        applyAdRequestSettings(context, adRequestBuilder);

        String collapsible = ConfigPreferences.getString(context, "ad_banner_collapsible", null);
        // The collapsible extra is added only when the stored value is non-empty and not
        // "default".
        if (!TextUtils.isEmpty(collapsible) && !collapsible.equals("default")) {
            Bundle extras = new Bundle();
            extras.putString("collapsible", collapsible);
            adRequestBuilder.addNetworkExtras(AdMobAdapter.class, extras);
        }

        final BannerView adView = new BannerView(context);
        adView.setTag(FirebaseFirestore.d().a("dummy").m().h());
        // FrameLayout parameters with centre gravity, so the centring takes effect when the caller
        // places the view in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(resId));
        adView.loadRequest(new AdRequestOptions(adRequestBuilder));
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                AppLogger.sink.log("Ads: onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                AppLogger.sink.log("Ads: onViewDetachedFromWindow");
            }
        });
        adView.setAdListener(new AdEventListener() {
            @Override
            public void onClosed() {
                AppLogger.sink.log("Ads: onAdClosed");
            }

            @Override
            public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
                switch (loadAdError.a) {
                    case 0:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR %s", loadAdError.b);
                        break;
                    case 1:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_INVALID_REQUEST %s", loadAdError.b);
                        break;
                    case 2:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_NETWORK_ERROR %s", loadAdError.b);
                        break;
                    case 3:
                        AppLogger.sink.log("Ads: onAdFailedToLoad ERROR_CODE_NO_FILL %s", loadAdError.b);
                        break;
                }

                // Unlike loadBanner, the view is not hidden here; the listener alone decides what
                // to do with a failed slot.
                listener.onResult(false, null);
            }

            @Override
            public void onImpression() {
                AppLogger.sink.log("Ads: onAdImpression");
            }

            @Override
            public void onLoaded() {
                AppLogger.sink.log("Ads: onAdLoaded");
                // The view is passed back unattached; it has been loaded but not yet added to any
                // container.
                listener.onResult(true, adView);
            }

            @Override
            public void onOpened() {
                AppLogger.sink.log("Ads: onAdOpened");
            }

            @Override
            public void onClicked() {
                AppLogger.sink.log("Ads: onAdClicked");
            }
        });
    }
}
