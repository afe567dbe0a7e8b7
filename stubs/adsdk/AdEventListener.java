// Stand-in for Google Mobile Ads' AdListener under its real method names (the SDK calls the obfuscated x5.a_2 ones, which lead here).
package adsdk;

import com.google.android.gms.ads.e_2;

public abstract class AdEventListener extends x5.a_2 {
    public void onClosed() {
    }

    public void onFailedToLoad(e_2 loadAdError) {
    }

    public void onImpression() {
    }

    public void onLoaded() {
    }

    public void onOpened() {
    }

    public void onClicked() {
    }

    @Override
    public final void c() {
        onClosed();
    }

    @Override
    public final void d(e_2 loadAdError) {
        onFailedToLoad(loadAdError);
    }

    @Override
    public final void e() {
        onImpression();
    }

    @Override
    public final void f() {
        onLoaded();
    }

    @Override
    public final void j() {
        onOpened();
    }

    @Override
    public final void r0() {
        onClicked();
    }
}
