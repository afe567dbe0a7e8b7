// Stand-in for Firebase In-App Messaging's ImpressionStorageClient (obfuscated; a = its proto store).
package wc;

public class x_2 {
    public final Store a = new Store();

    /** Stand-in for ProtoStorageClient: b() writes, the result runs its completion action. */
    public static class Store {
        public je.b_2 stored;

        public Completion b(je.b_2 impressions) {
            stored = impressions;
            return new Completion();
        }
    }

    /** Stand-in for the Completable a write gives back (d = doOnComplete). */
    public static class Completion {
        public Completion d(pg.a_2 action) {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return this;
        }
    }
}
