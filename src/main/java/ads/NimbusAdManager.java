/*
 * Nimbus backend. initialize builds the shared p2.g_2 instance and the static app description
 * once. Each inline, banner or interstitial request first refreshes the static targeting, then
 * loads through a new p2.c_2 with a callback that reports to the caller's listener. Successful
 * loads also log analytics with the ad size and may show a debug snackbar with the raw bid. One
 * shared instance, from shared(), serves both AdManager.getInstance and HybridAdManager.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;

import analytics.AnalyticsTracker;
import app.auth.ConfigPreferences;
import r2.m_2;
import r2.n_2;
import time.TimeUtils;

/**
 * Nimbus SDK support.
 */
public class NimbusAdManager extends AdManager {
    /**
     * The single instance returned by shared().
     */
    public static NimbusAdManager instance4;
    /**
     * Guards initialize so the setup runs once per instance.
     */
    public boolean initialized = false;

    @Override // ads.AdManager
    public String getSdkName() {
        return "nimbus";
    }

    @Override // ads.AdManager
    public void initialize(final Context context) {
        logging.AppLogger.tree.debug("NimbusAdManager.initialilzeAds()");
        if (this.initialized) {
            return;
        }

        // Locking on the class makes the null check and the creation of the shared p2.g_2 instance
        // one step, so two threads cannot both create it.
        synchronized (p2.g_2.class) {
            if (p2.g_2.i == null) {
                p2.g_2.i = new p2.g_2(context, "YOUR_NIMBUS_KEY", "YOUR_NIMBUS_ACCOUNT");
            }
        }

        // App description stored in the static v2.d_2.e on the first initialization.
        r2.a_2 app = new r2.a_2();
        app.name = "DealFinder";
        app.domain = "dealfinder.example";
        app.bundle = "example.dealfinder";
        app.storeurl = "https://play.google.com/store/apps/details?id=com.example.dealfinder";
        v2.d_2.e = app;

        boolean debug = TordeRaApplication.isDebuggable();

        // The debug flag reaches the shared instance only when p2.g_2.a() returns true.
        if (p2.g_2.a()) {
            p2.g_2.i.h = debug;
        }

        p2.a_2.a_3 forwardLogs = NimbusLogListener.INSTANCE;

        // Adds the shared NimbusLogListener to the instance's c list. This is skipped when no
        // instance exists.
        if (p2.g_2.i != null)
            p2.g_2.i.c.add(forwardLogs);

        this.initialized = true;
    }

    /**
     * Rebuilds the targeting stored in the static v2.d_2.f. Each keyword is followed by a space,
     * so ["deals", "coupons"] gives "deals coupons ". Consent is 1 when gdpr_consent is true or
     * unset, and 0 otherwise. Any exception is logged and leaves the previous targeting in place.
     */
    public static void applyTargeting(Context context) {
        try {
            StringBuilder keywords = new StringBuilder();

            for (String keyword : AdManager.getAdKeywords(context)) {
                keywords.append(keyword).append(" ");
                logging.AppLogger.tree.debug("addKeyword: %s", keyword);
            }

            m_2 request = new m_2();

            boolean hasGranted = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gdpr_consent", true);
            int consent = hasGranted ? 1 : 0;
            if (request.ext == null) {
                request.ext = new m_2.a_2();
            }

            request.ext.did_consent = consent;
            // sets the targeting keywords
            request.keywords = keywords.toString();
            v2.d_2.f = request;
        } catch (Exception e) {
            logging.AppLogger.error(e);
        }
    }

    @Override // ads.AdManager
    public void loadInline(final Context context, int resourceId, final AdManager.AdLoadListener listener) {
        // The ad is loaded into this new container, which is handed to the listener on success so
        // the caller can attach it.
        final FrameLayout inlineContainer = new FrameLayout(context);

        String id = "";
        // Both switches read the same format: medium_rectangle picks the medium-rectangle string
        // and size d, and any other value picks the banner string and size c.
        String dimensions = ConfigPreferences.getNimbusFormat(context);

        switch (dimensions) {
            case "medium_rectangle":
                id = context.getResources().getString(R.string.inline_medium_rectangle);
                break;
            case "banner":
            default:
                id = context.getResources().getString(R.string.inline_banner);
                break;
        }

        r2.f_2 size;
        String n = ConfigPreferences.getNimbusFormat(context);

        switch (n) {
            case "medium_rectangle":
                size = r2.f_2.d;
                break;
            case "banner":
            default:
                size = r2.f_2.c;
                break;
        }

        final r2.f_2 adSize = size;

        v2.c_2 bid = v2.c_2.a(id, adSize, 1);

        // Targeting is refreshed just before loading, so the request uses the current keywords and
        // consent.
        applyTargeting(context);

        p2.c_2 adLoader = new p2.c_2();
        p2.c_2.a_2 callback = new p2.c_2.a_2() {
            @Override // p2.c_2.a_2
            public void a(v2.e_2 ad) {
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");
                // The listener is called without a null check, so callers must pass one.
                listener.onResult(true, inlineContainer);

                AnalyticsTracker tracker = new AnalyticsTracker(context);
                tracker.logAdNimbus(adSize, ad);

                // Shown only when the scanner_fps preference is on.
                showRawBidSnackbar(NimbusAdManager.this, ad);
            }

            @Override // p2.c_2.a_2
            public void b(p2.e_2 error) {
                logging.AppLogger.tree.error(error, "NimbusAds: onError()");
                listener.onResult(false, null);
            }

            @Override // p2.c_2.a_2
            public void c(t2.b_2 controller) {
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");
            }
        };

        adLoader.a(inlineContainer.getContext(), bid, new p2.d_2(null, inlineContainer, callback));
    }

    @Override // ads.AdManager
    public void loadBanner(final String placementGuid, final ViewGroup container, final AdManager.AdLoadListener listener) {
        // Old views are removed before loading so a previous banner does not stay in the
        // container.
        container.removeAllViews();
        v2.c_2 bid = v2.c_2.a(placementGuid, r2.f_2.c, 5);

        applyTargeting(container.getContext());

        p2.c_2 adLoader = new p2.c_2();
        p2.c_2.a_2 callback = new p2.c_2.a_2() {
            @Override // p2.c_2.a_2
            public void a(v2.e_2 ad) {
                container.setVisibility(View.VISIBLE);
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");

                if (listener != null) {
                    listener.onResult(true, null);
                }

                Context context = container.getContext();
                AnalyticsTracker tracker = new AnalyticsTracker(context);
                tracker.logAdNimbus(r2.f_2.c, ad);

                showRawBidSnackbar(NimbusAdManager.this, ad);
            }

            @Override // p2.c_2.a_2
            public void b(p2.e_2 error) {
                // The container is hidden on error so no empty slot remains.
                container.setVisibility(View.GONE);
                logging.AppLogger.tree.error(error, "NimbusAds: onError()");

                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override // p2.c_2.a_2
            public void c(t2.b_2 controller) {
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");
            }
        };

        adLoader.a(container.getContext(), bid, new p2.d_2(null, container, callback));
    }

    @Override // ads.AdManager
    public void showInterstitial(final FragmentActivity activity, final AdManager.AdLoadListener listener) {
        // During the cooldown the listener hears success with no ad shown. The listener must be
        // non-null on this path.
        if (!isInterstitialCooldownOver()) {
            listener.onResult(true, null);
            return;
        }

        // The time is recorded before loading, so a failed request still starts the cooldown.
        AdManager.lastInterstitialTime = TimeUtils.now().getTime();

        // Static settings on t2.f_2, including the ic_nimbus_close drawable, are set before every
        // interstitial request.
        t2.f_2.c = true;
        t2.f_2.d = activity.getResources().getDrawable(R.drawable.ic_nimbus_close);

        String placementGuid = activity.getString(R.string.interstitial);
        // Builds one impression tagged with the placement id. Its banner and video parts share
        // position 7, the banner is sized from f_2.a, and instl is set to 1. This impression
        // replaces the request's imp array.
        v2.c_2 bid = new v2.d_2(placementGuid, new r2.c_2(), 0);
        r2.h_2 impression = new r2.h_2();
        impression.ext = new r2.h_2.a_2();
        impression.ext.position = placementGuid;
        // ad types the impression supports
        r2.b_2 banner = new r2.b_2();
        banner.api = new int[] { 3, 5 };
        impression.banner = banner;
        Integer pos = 7;
        impression.banner.pos = pos;
        r2.f_2 fullScreen = r2.f_2.a;
        impression.banner.w = fullScreen.w;
        impression.banner.h = fullScreen.h;
        n_2 video = new n_2();
        impression.video = video;
        impression.video.pos = pos;
        impression.video.protocols = new int[] { 2, 5, 3, 6 };
        impression.instl = 1;
        bid.a.imp = new r2.h_2[] { impression };
        v2.d_2.b(bid);

        applyTargeting(activity);

        p2.c_2 adLoader = new p2.c_2();
        p2.c_2.a_2 callback = new p2.c_2.a_2() {
            @Override // p2.c_2.a_2
            public void a(v2.e_2 ad) {
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");

                if (listener != null) {
                    listener.onResult(true, null);
                }

                AnalyticsTracker tracker = new AnalyticsTracker(activity);
                tracker.logAdNimbus(r2.f_2.a, ad);

                showRawBidSnackbar(NimbusAdManager.this, ad);
            }

            @Override // p2.c_2.a_2
            public void b(p2.e_2 error) {
                logging.AppLogger.tree.error(error, "NimbusAds: onError()");

                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override // p2.c_2.a_2
            public void c(t2.b_2 controller) {
                logging.AppLogger.tree.debug("NimbusAds: onAdResponse()");
            }
        };

        // The activity is both the load context and the p2.d_2 target here, whereas the inline and
        // banner loads use a container.
        adLoader.a(activity, bid, new p2.d_2(null, activity, callback, 0));
    }

    @Override // ads.AdManager
    public void release(Context context) {
    }

    /**
     * Creates the single instance on the first call. The initialized flag therefore carries across
     * AdManager resets.
     */
    public static NimbusAdManager shared() {
        if (instance4 == null) {
            instance4 = new NimbusAdManager();
        }

        return instance4;
    }

    /**
     * When the scanner_fps preference is on, shows the ad's bid_raw as a USD eCPM snackbar over
     * the current activity. For a bid of 1.5 in a US locale it reads "Nimbus raw bid: $1.50 eCPM".
     * Without a current activity nothing happens, and any exception is logged.
     */
    public static void showRawBidSnackbar(NimbusAdManager manager, v2.e_2 ad) {
        if (TordeRaApplication.currentActivity != null) {
            try {
                Context context = TordeRaApplication.currentActivity;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean peekingAtMyBid = preferences.getBoolean("scanner_fps", false);

                if (peekingAtMyBid) {
                    NumberFormat price = NumberFormat.getCurrencyInstance();
                    // The currency is fixed to USD, while the number layout follows the device
                    // locale.
                    price.setCurrency(java.util.Currency.getInstance("USD"));
                    Snackbar.make(TordeRaApplication.currentActivity.getWindow().getDecorView(), String.format("Nimbus raw bid: %s eCPM", price.format(ad.bid_raw)), Snackbar.LENGTH_LONG).m();
                }
            } catch (Exception e) {
                logging.AppLogger.tree.error(e, "Error peeking at Nimbus' bid.");
            }
        }
    }
}
