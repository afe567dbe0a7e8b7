// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under the upgrade screen's name (twin: rb.a_2).
package dynamiclinks;

public class DynamicLinks extends rb.a_2 {
    private static DynamicLinks instance;

    public static synchronized DynamicLinks getInstance() {
        if (instance == null) {
            instance = new DynamicLinks();
        }
        return instance;
    }
}
