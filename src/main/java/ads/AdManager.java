/*
 * Base class for the ad backends, and holder of their shared static state. getInstance picks one
 * backend from the configured SDK name and the "ads" preference, caches it in instance, and
 * returns it until resetInstance clears it. setAdsEnabled stores a new preference, clears the
 * cache and initializes the fresh backend. Static helpers build targeting keywords and read or
 * write GDPR consent from default preferences. lastInterstitialTime, together with the remote
 * frequency limit, decides whether an interstitial may show.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import app.auth.ConfigPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import time.TimeUtils;

public abstract class AdManager {
    public interface AdLoadListener {
        // if ad was loaded or not
        void onResult(boolean loaded, View view);
    }

    /**
     * Cached backend returned by getInstance. It is null until first use and again after
     * resetInstance.
     */
    public static AdManager instance;
    /**
     * Set and cleared by the full-screen callback as an interstitial is shown or dismissed.
     */
    public static boolean interstitialShowing;
    /**
     * Milliseconds of the last interstitial request. It stays 0 until one is made, so the first
     * cooldown check passes.
     */
    public static long lastInterstitialTime;

    public abstract String getSdkName();

    public String getSdk() {
        return getSdkName();
    }

    /**
     * Sets up the ad framework to process requests.
     */
    public abstract void initialize(Context context);

    public abstract void release(Context context);

    public abstract void loadInline(final Context context, final int resourceId, AdLoadListener listener);

    /** The listener may be null. */
    public abstract void loadBanner(final String placementGuid, final ViewGroup container, AdLoadListener listener);

    public abstract void showInterstitial(FragmentActivity fragment, AdLoadListener listener);

    /** Backends that preload interstitials override this. */
    public void preloadInterstitial(Context context) {
    }

    /** A native ad for a list position: the backend's inline ad. */
    public void loadNativeAd(Context context, int position, AdLoadListener listener) {
        // The default routes native ads to loadInline, passing the list position as its resource
        // id.
        loadInline(context, position, listener);
    }

    /** A native ad into a container; backends without native ads report none. */
    public void loadNativeAd(String adUnitId, ViewGroup container, AdLoadListener listener) {
        // Reports no ad at once, and skips a null listener.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public static AdManager getInstance(final Context context) {
        if (AdManager.instance != null) {
            logging.AppLogger.tree.debug("AdManager.getInstance() - already instantiated: %s", instance.getSdkName());
            return AdManager.instance;
        }

        String sdkToUse = ConfigPreferences.getAdSdk(context);
        // The "ads" switch overrides the configured SDK, and a missing preference counts as
        // enabled.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ads", true)) {
            sdkToUse = "no_ads";
        }

        logging.AppLogger.tree.debug("AdManager.getInstance() - config.getString('ad_sdk'): %s", sdkToUse);
        // The hybrid and no-ads instances are each created once and kept in their own statics, so
        // a reset followed by a new call reuses them.
        switch (sdkToUse) {
            case "hybrid":
                if (HybridAdManager.instance3 == null) {
                    HybridAdManager.instance3 = new HybridAdManager();
                }
                AdManager.instance = HybridAdManager.instance3;
                break;
            case "nimbus":
                AdManager.instance = NimbusAdManager.shared();
                break;
            case "no_ads":
                if (NoAdsManager.singleton == null) {
                    NoAdsManager.singleton = new NoAdsManager();
                }
                AdManager.instance = NoAdsManager.singleton;
                break;
            case "admob":
            // Any unknown SDK name, including admob, falls back to the AdMob backend.
            default:
                AdManager.instance = AdMobAdManager.getInstance();
        }

        logging.AppLogger.tree.debug("AdManager.getInstance() - newly instantiated: %s", instance.getSdkName());
        return AdManager.instance;
    }

    /**
     * Returns four fixed keywords, then each stored ad_keyword_* preference in the order title,
     * brand, model, barcode, full. A key that is present is added even when its value is empty.
     */
    public static List<String> getAdKeywords(final Context context) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("barcode scanner");
        strings.add("shopping");
        strings.add("deals");
        strings.add("coupons");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasTitle = preferences.contains("ad_keyword_title");

        if (hasTitle) {
            String title = preferences.getString("ad_keyword_title", "");
            strings.add(title);
        }

        if (preferences.contains("ad_keyword_brand")) {
            String brand = preferences.getString("ad_keyword_brand", "");
            strings.add(brand);
        }

        if (preferences.contains("ad_keyword_model")) {
            String model = preferences.getString("ad_keyword_model", "");
            strings.add(model);
        }

        if (preferences.contains("ad_keyword_barcode")) {
            String barcode = preferences.getString("ad_keyword_barcode", "");
            strings.add(barcode);
        }

        if (preferences.contains("ad_keyword_full")) {
            String title = preferences.getString("ad_keyword_full", "");
            strings.add(title);

            // A category path such as "Home > Kitchen > Knives" also adds Home, Kitchen and Knives
            // after the full string. A value without the separator adds nothing more.
            String[] splits = title.split(" > ");
            if (splits.length > 1) {
                for (String part : splits) {
                    strings.add(part);
                }
            }
        }

        return strings;
    }

    public static boolean hasGdprConsent(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // consent is assumed when nothing has been stored
        return preferences.getBoolean("gdpr_consent", true);
    }

    public static void setGdprConsent(final Context context, boolean consent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("gdpr_consent", consent).apply();
    }

    /**
     * A null enabled removes the stored setting, which getInstance then reads as enabled.
     */
    public static void setAdsEnabled(final Context context, final Boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean adsOn = null;

        if (preferences.contains("ads")) {
            adsOn = preferences.getBoolean("ads", true);
        }

        // skip if the setting is the same as what was passed in.
        if (adsOn == null && enabled == null) {

        } else if (adsOn != null && enabled != null && adsOn == enabled) {

        } else {
            if (enabled == null) {
                preferences.edit().remove("ads").apply();
            } else {
                preferences.edit().putBoolean("ads", enabled).apply();
            }

            // The cached backend must be cleared first, or getInstance would return the old one
            // and ignore the new setting.
            AdManager.resetInstance();
            AdManager.getInstance(context).initialize(context);

            String value = enabled == null ? "null" : enabled.toString();
            logging.AppLogger.tree.debug("showAds changed: %s", value);
        }
    }

    public static void reset() {
        resetInstance();
    }

    public static void resetInstance() {
        AdManager.instance = null;
        logging.AppLogger.tree.debug("AdManager.resetSingleton()");
    }

    /**
     * For example, a limit of 60 seconds gives 60000 ms, so after a request at time 1000000 the
     * cooldown is over only once the clock passes 1060000. A limit of 0 lets any later call pass.
     */
    public boolean isInterstitialCooldownOver() {
        long currentMilliseconds = TimeUtils.now().getTime();
        long keepAway = FirebaseRemoteConfig.getInstance().getLong("interstitial_frequency_limit") * 1000L;

        return AdManager.lastInterstitialTime + keepAway < currentMilliseconds;
    }
}
