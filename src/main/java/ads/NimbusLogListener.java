/*
 * Shared instance that forwards each Nimbus log call's priority and message to the app logger
 * under the NimbusAds tag.
 */
package ads;

public final class NimbusLogListener implements p2.a_2.a_3 {
    public static final NimbusLogListener INSTANCE = new NimbusLogListener();

    @Override // p2.a_2.a_3
    public final void a(int i, String str) {
        logging.AppLogger.tag("NimbusAds").log(i, str);
    }
}
