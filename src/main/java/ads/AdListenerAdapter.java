package ads;

/**
 * The manager argument is not stored.
 */
public class AdListenerAdapter extends x5.a_2 {
    public final AdManager.AdLoadListener listener;

    public AdListenerAdapter(AdMobAdManager manager, AdManager.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override // x5.a_2
    public void c() {
        zh.a_2.a.a("Ads: onAdClosed");
    }

    @Override // x5.a_2
    public void d(com.google.android.gms.ads.e_2 loadAdError) {
        // Codes 0 to 3 are logged by name. Other codes skip logging but still report failure.
        switch (loadAdError.a) {
            case 0:
                zh.a_2.a.a("Ads: onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR %s", loadAdError.b);
                break;
            case 1:
                zh.a_2.a.a("Ads: onAdFailedToLoad ERROR_CODE_INVALID_REQUEST %s", loadAdError.b);
                break;
            case 2:
                zh.a_2.a.a("Ads: onAdFailedToLoad ERROR_CODE_NETWORK_ERROR %s", loadAdError.b);
                break;
            case 3:
                zh.a_2.a.a("Ads: onAdFailedToLoad ERROR_CODE_NO_FILL %s", loadAdError.b);
                break;
        }
        // The listener must be non-null here. A successful load is only logged and never reported.
        this.listener.onResult(false, null);
    }

    @Override // x5.a_2
    public void e() {
        zh.a_2.a.a("Ads: onAdImpression");
    }

    @Override // x5.a_2
    public void f() {
        zh.a_2.a.a("Ads: onAdLoaded");
    }

    @Override // x5.a_2
    public void j() {
        zh.a_2.a.a("Ads: onAdOpened");
    }

    @Override // x5.a_2
    public void r0() {
        zh.a_2.a.a("Ads: onAdClicked");
    }
}
