/*
 * Callback that logs every adapter in the result's status map with its description, and its a()
 * value as latency. It then sets the AdMob manager's initialized flag.
 */
package ads;

import java.util.Map;

public final class MediationInitListener implements a6.c_2 {
    public final AdMobAdManager adManager;

    public MediationInitListener(AdMobAdManager adManager) {
        this.adManager = adManager;
    }

    @Override // a6.c_2
    public final void a(a6.b_2 result) {
        AdMobAdManager adManager = this.adManager;
        Map<String, a6.a_2> map = result.d();
        for (String adapterClass : map.keySet()) {
            a6.a_2 status = map.get(adapterClass);
            logging.AppLogger.tree.debug("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.a());
        }
        // Set after the loop, so it becomes true even when the map is empty.
        adManager.initialized = true;
    }
}
