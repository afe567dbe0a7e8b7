// Stand-in for Firebase Functions' FirebaseFunctions (obfuscated twin: hc.e_2): callables that complete with no data.
package functions;

public class CloudFunctions extends hc.e_2 {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static CloudFunctions instance;

    private CloudFunctions() {
    }

    public static synchronized CloudFunctions getInstance() {
        // A changed default app gives a new instance and clears recorded calls; the library keeps
        // an instance per app and region.
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            calls.clear();
            instance = new CloudFunctions();
        }
        return instance;
    }

    public Callable getCallable(String name) {
        return new Callable(this, name);
    }

    public n8.v_2<hc.l_2> call(String name, Object data, CallOptions options) {
        return a(name, data, options);
    }

    /** Stand-in for HttpsCallableReference. */
    public static class Callable {
        private final CloudFunctions functions;
        public final String name;

        Callable(CloudFunctions functions, String name) {
            this.functions = functions;
            this.name = name;
        }

        public n8.v_2<hc.l_2> call() {
            return call(null);
        }

        public n8.v_2<hc.l_2> call(Object data) {
            return functions.a(name, data, new CallOptions());
        }
    }
}
