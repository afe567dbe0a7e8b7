// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under another app name (the bottom twin of rb.a_2, links.DynamicLinks and dynamiclinks.DynamicLinks: the one object made; createLink = createDynamicLink).
package links;

import androidx.fragment.app.j0_2;

public class DynamicLinkProvider extends dynamiclinks.DynamicLinks {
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
