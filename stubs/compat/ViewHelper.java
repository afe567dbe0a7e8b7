// Stand-in for androidx.core's ViewCompat under the name compat.ViewHelper (extends compat.ViewTransitions): offsetTop is offsetTopAndBottom.
package compat;

import android.view.View;

public class ViewHelper extends ViewTransitions {
    public static void offsetTop(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }
}
