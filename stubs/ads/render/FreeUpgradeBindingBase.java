// Stand-in for the Nimbus SDK's IMA loader listener (the app names it FreeUpgradeBindingBase): it joins the
// render listener, the video session and the ads loader. The IMA stand-in loads no ads, so it is never called.
package ads.render;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

public class FreeUpgradeBindingBase<T extends AdRenderer.InlineRenderListener & core.AdError.Listener> {
    public final T listener;
    public final VideoAdSession session;
    public final AdsLoader loader;

    public FreeUpgradeBindingBase(T listener, VideoAdSession session, AdsLoader loader) {
        this.listener = listener;
        this.session = session;
        this.loader = loader;
    }
}
