// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (obfuscated; c() = getInstance, a() = createDynamicLink; twins below it: links.DynamicLinks, dynamiclinks.DynamicLinks, links.DynamicLinkProvider, which makes the one object).
package rb;

import android.content.Intent;

import androidx.fragment.app.j0_2;

public class a_2 {
    protected final com.google.firebase.dynamiclinks.internal.b_2 impl = new com.google.firebase.dynamiclinks.internal.b_2();

    protected a_2() {
    }

    public static a_2 c() {
        return links.DynamicLinkProvider.getInstance();
    }

    public static a_2 getInstance() {
        return c();
    }

    /** createDynamicLink() */
    public j0_2 a() {
        return new j0_2(impl);
    }

    public j0_2 createDynamicLink() {
        return a();
    }

    public n8.v_2<b_2> getDynamicLink(Intent intent) {
        return impl.getDynamicLink(intent);
    }
}
