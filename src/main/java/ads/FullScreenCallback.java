/*
 * Tracks an interstitial's full-screen lifecycle through the shared AdManager.interstitialShowing
 * flag: c sets it on show, while a and b clear it. On dismissal it releases the AdMob manager
 * against the current activity when remote config enables interstitial_preload.
 */
package ads;

import com.zalvaza.tordera.TordeRaApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FullScreenCallback extends x5.g_2 {
    public final AdManager.AdLoadListener listener;
    /**
     * Released after dismissal when preloading is on.
     */
    public final AdMobAdManager manager;

    public FullScreenCallback(AdMobAdManager manager, AdManager.AdLoadListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override // x5.g_2
    public void a() {
        logging.AppLogger.tree.debug("onAdDismissedFullScreenContent -> isInterstitialShowing: false");
        AdManager.interstitialShowing = false;

        try {
            // Any exception from the config read or from the release is logged, so the listener
            // below is still notified.
            if (FirebaseRemoteConfig.getInstance().getBoolean("interstitial_preload")) {
                this.manager.release(TordeRaApplication.currentActivity);
            }
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "Catching here just in case something is jacked with this context.");
        }

        if (this.listener != null) {
            // A dismissed ad counts as a successful show, and no view is passed.
            this.listener.onResult(true, null);
        }
    }

    /**
     * A failed show clears the flag and reports failure to a non-null listener.
     */
    @Override // x5.g_2
    public void b(com.google.android.gms.ads.a_2 adError) {
        // Handle the error.
        logging.AppLogger.tree.debug("onAdFailedToShowFullScreenContent -> isInterstitialShowing: false");
        AdManager.interstitialShowing = false;

        if (this.listener != null) {
            this.listener.onResult(false, null);
        }
    }

    @Override // x5.g_2
    public void c() {
        // Called when the ad is shown.
        logging.AppLogger.tree.debug("onAdShowedFullScreenContent -> isInterstitialShowing: true");
        AdManager.interstitialShowing = true;
    }
}
