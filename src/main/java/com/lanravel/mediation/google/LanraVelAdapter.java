/*
 * Bridges the Google custom-event native interface to NativeAdLoader. requestNativeAd splits the
 * server parameter into an ad unit and a price floor, copies targeting extras from the bundle into
 * an AdRequest and starts a fetch. An anonymous AdLoadListener then either wraps the fetched
 * ProductCard in a NativeAdMapper or turns the RequestError into a numeric code, and reports the
 * result through the listener passed in. If the configuration is disabled or the ad unit is empty,
 * failure code 1 is reported at once and no fetch starts. The lifecycle callbacks only log.
 */
package com.lanravel.mediation.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.appcompat.widget.b0_2;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.internal.ads.rd_2;

import adsdk.Logger;

import mediation.MediationConfiguration;
import mediation.NextPageListener;

import bundle.ImpressionSuppression;

import adconfig.NativeAdConfiguration;

import app.nativeads.AdLoadListener;
import app.nativeads.AdLog;
import app.nativeads.AdRequest;
import app.nativeads.NativeAdLoader;
import app.nativeads.ProductCard;
import app.nativeads.RequestError;

import ads.mapper.NativeAdMapper;

@Keep
public class LanraVelAdapter implements CustomEventNative {

    public static final double SAMPLE_SDK_IMAGE_SCALE = 1.0D;

    // region [Accessors]
    // The server parameter has the form "<adUnit>#<floor>".
    private String getAdUnit(final String value) {
        // A null parameter throws inside the try and gives null. For "unit42#1.5" the result is
        // "unit42", and for "#1.5" it is the empty string, which requestNativeAd rejects.
        try {
            return value.split("#")[0];
        } catch (Exception e) {
            AdLog.error(e.getMessage(), e);
            return null;
        }
    }

    private double getFloor(final String value) {
        // Any missing or unparsable floor falls back to 0.0. For example, "unit42" and "unit42#"
        // both give 0.0, because split drops trailing empty strings and index 1 then throws, and
        // "unit42#abc" fails in parseDouble.
        try {
            return Double.parseDouble(value.split("#")[1]);
        } catch (Exception e) {
            AdLog.error(e.getMessage(), e);
            return 0.00;
        }
    }
    // endregion

    // region [Custom Event Life Cycle]
    @Override public void onDestroy() { AdLog.info("LanraVelAdapter.onDestroy"); }
    @Override public void onPause() { AdLog.info("LanraVelAdapter.onPause"); }
    @Override public void onResume() { AdLog.info("LanraVelAdapter.onResume"); }
    // endregion

    // region [CustomEventNative]
    @Override public void requestNativeAd(final Context context, final ImpressionSuppression listener, final String serverParameter, final MediationConfiguration mediationConfiguration, final Bundle customEventExtras) {
        AdLog.info("LanraVelAdapter.requestNativeAd: " + serverParameter);

        final String adUnitId = getAdUnit(serverParameter);
        final double priceFloor = getFloor(serverParameter);
        NativeAdConfiguration options = (NativeAdConfiguration)mediationConfiguration;

        // Both the raw parameter and the parsed ad unit must be non-empty. The adUnitId check also
        // catches inputs like "#2.0", where the parameter is non-empty but the part before '#' is
        // empty.
        if (options.isEnabled() && !TextUtils.isEmpty(serverParameter) && !TextUtils.isEmpty(adUnitId)) {
            AdRequest request = new AdRequest();
            // The configuration's disableCache flag is inverted, so caching stays on unless it is
            // explicitly disabled.
            request.useCache = !options.getCacheOptions().disableCache;
            // Each extra is copied only when its key is present, so absent keys leave the
            // AdRequest defaults untouched. A strictMatch entry that is not a boolean reads as
            // false.
            if (customEventExtras != null) {
                if (customEventExtras.containsKey("gtins")) { request.gtins = customEventExtras.getLongArray("gtins"); }
                if (customEventExtras.containsKey("brands")) { request.brands = customEventExtras.getStringArrayList("brands"); }
                if (customEventExtras.containsKey("categories")) { request.categories = customEventExtras.getStringArrayList("categories"); }
                if (customEventExtras.containsKey("keywords")) { request.keywords = customEventExtras.getStringArrayList("keywords"); }
                if (customEventExtras.containsKey("query")) { request.searchQuery = customEventExtras.getString("query"); }
                if (customEventExtras.containsKey("strictMatch")) {
                    request.strict = customEventExtras.getBoolean("strictMatch", false);
                }
            }

            NativeAdLoader loader = new NativeAdLoader(context);
            loader.adUnitId = adUnitId;
            loader.priceFloor = priceFloor;
            // The outcome is reported only from inside these callbacks, so requestNativeAd returns
            // before the ad is known.
            loader.fetchAd(request, new AdLoadListener() {
                public void onAdFetchFailed(final RequestError e) { AdLog.info("LanraVelAdapter.requestNativeAd: onAdFetchFailed: " + e);
                    // The error's position in its enum is passed on as the error code (1 to 3, otherwise 0).
                    int errorCode = 0;
                    switch (e.ordinal()) {
                        case 1: errorCode = 1; break;
                        case 2: errorCode = 2; break;
                        case 3: errorCode = 3; break;
                    }

                    // Same reporting sequence as the disabled-request branch below, but it passes
                    // the code mapped above instead of a fixed 1.
                    b0_2 adapterListener = (b0_2) listener;
                    Logger.debug("Custom event adapter called onAdFailedToLoad.");
                    NextPageListener mediationListener = (NextPageListener) adapterListener.c;
                    CustomEventAdapter adapter = (CustomEventAdapter) adapterListener.b;
                    ((rd_2) mediationListener).o(adapter, errorCode);
                }

                public void onNativeAdFetched(final ProductCard card) { AdLog.info("LanraVelAdapter.requestNativeAd: onNativeAdFetched");
                    // The mapper receives the original listener as well as the card, and the
                    // mapper itself is what gets handed on as the loaded ad.
                    NativeAdMapper mapper = new NativeAdMapper(card, listener);
                    b0_2 adapterListener = (b0_2) listener;
                    Logger.debug("Custom event adapter called onAdLoaded.");
                    NextPageListener mediationListener = (NextPageListener) adapterListener.c;
                    CustomEventAdapter adapter = (CustomEventAdapter) adapterListener.b;
                    ((rd_2) mediationListener).u(adapter, mapper);
                }
            });
        }
        else { b0_2 adapterListener = (b0_2) listener;
            Logger.debug("Custom event adapter called onAdFailedToLoad.");
            NextPageListener mediationListener = (NextPageListener) adapterListener.c;
            CustomEventAdapter adapter = (CustomEventAdapter) adapterListener.b;
            ((rd_2) mediationListener).o(adapter, 1);
            AdLog.info("LanraVelAdapter.requestNativeAd: onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST");
        }
    }
    // endregion
}
