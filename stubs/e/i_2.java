// Stand-in for androidx.viewbinding's ViewBindings under its obfuscated name: b(..) = findChildViewById.
package e;

import android.view.View;

public class i_2 extends androidx.viewbinding.ViewBindings {
    public static <T extends View> T b(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
