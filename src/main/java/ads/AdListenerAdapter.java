/*
 * Overrides the x5.a_2 callbacks to log each ad event named in its messages. Only d, the failure
 * callback, reaches the wrapped AdLoadListener, and it reports a failed load.
 */
package ads;

public class AdListenerAdapter extends x5.a_2 {
    /**
     * Receives only failure reports from this adapter, because successful loads are not forwarded
     * here.
     */
    public final AdManager.AdLoadListener listener;

    public AdListenerAdapter(AdMobAdManager manager, AdManager.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override // x5.a_2
    public void c() {
        logging.AppLogger.tree.debug("Ads: onAdClosed");
    }

    @Override // x5.a_2
    public void d(com.google.android.gms.ads.e_2 loadAdError) {
        // Codes 0 to 3 each get a named log line with the error's b text. Any other code logs
        // nothing but still reaches the failure report below.
        switch (loadAdError.a) {
            case 0:
                logging.AppLogger.tree.debug("Ads: onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR %s", loadAdError.b);
                break;
            case 1:
                logging.AppLogger.tree.debug("Ads: onAdFailedToLoad ERROR_CODE_INVALID_REQUEST %s", loadAdError.b);
                break;
            case 2:
                logging.AppLogger.tree.debug("Ads: onAdFailedToLoad ERROR_CODE_NETWORK_ERROR %s", loadAdError.b);
                break;
            case 3:
                logging.AppLogger.tree.debug("Ads: onAdFailedToLoad ERROR_CODE_NO_FILL %s", loadAdError.b);
                break;
        }
        // Runs for every code, so the listener always hears false with no view.
        this.listener.onResult(false, null);
    }

    @Override // x5.a_2
    public void e() {
        logging.AppLogger.tree.debug("Ads: onAdImpression");
    }

    @Override // x5.a_2
    public void f() {
        logging.AppLogger.tree.debug("Ads: onAdLoaded");
    }

    @Override // x5.a_2
    public void j() {
        logging.AppLogger.tree.debug("Ads: onAdOpened");
    }

    @Override // x5.a_2
    public void r0() {
        logging.AppLogger.tree.debug("Ads: onAdClicked");
    }
}
