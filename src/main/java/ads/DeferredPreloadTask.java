/*
 * Callback whose a() releases the AdMob manager held in the wrapper, passing the context stored
 * with it.
 */
package ads;

public class DeferredPreloadTask extends x5.g_2 {
    public final AdMobAdManager.AdMobTaskHolder wrapper;

    public DeferredPreloadTask(AdMobAdManager.AdMobTaskHolder wrapper) {
        this.wrapper = wrapper;
    }

    @Override // x5.g_2
    public void a() {
        AdMobAdManager.AdMobTaskHolder wrapper = this.wrapper;
        wrapper.adManager.release(wrapper.context);
    }
}
