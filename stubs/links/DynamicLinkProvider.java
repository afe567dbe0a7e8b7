// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under another app name (twin: rb.a_2; createLink = createDynamicLink).
package links;

import androidx.fragment.app.j0_2;

public class DynamicLinkProvider extends rb.a_2 {
    private static DynamicLinkProvider instance;

    public static synchronized DynamicLinkProvider getInstance() {
        if (instance == null) {
            instance = new DynamicLinkProvider();
        }
        return instance;
    }

    public j0_2 createLink() {
        return a();
    }
}
