// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package interstitial;

import com.google.android.gms.ads.e_2;

public abstract class InterstitialLoadCallback {
    public void onLoaded(Interstitial ad) {
    }

    public void onFailedToLoad(e_2 loadAdError) {
    }
}
