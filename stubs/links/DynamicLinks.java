// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under the launcher's name (twin: rb.a_2).
package links;

public class DynamicLinks extends rb.a_2 {
    private static DynamicLinks instance;

    public static synchronized DynamicLinks getInstance() {
        if (instance == null) {
            instance = new DynamicLinks();
        }
        return instance;
    }
}
