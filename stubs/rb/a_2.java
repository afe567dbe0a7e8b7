// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (obfuscated; c() = getInstance, a() = createDynamicLink).
package rb;

import android.content.Intent;

import androidx.fragment.app.j0_2;

public class a_2 {
    private static a_2 instance;

    protected final com.google.firebase.dynamiclinks.internal.b_2 impl = new com.google.firebase.dynamiclinks.internal.b_2();

    protected a_2() {
    }

    public static synchronized a_2 c() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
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
