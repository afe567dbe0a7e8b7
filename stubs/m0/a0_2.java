// Stand-in for androidx.core's ViewCompat under its obfuscated name m0.a0_2 (extends compat.ViewTransitions): N is setTransitionName.
package m0;

import android.view.View;

public class a0_2 extends compat.ViewTransitions {
    public static void N(View view, String name) {
        setTransitionName(view, name);
    }
}
