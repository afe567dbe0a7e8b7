// Stand-in for androidx.core's ViewCompat under the name compat.ViewTransitions (twins: compat.ViewHelper, m0.a0_2, m0.s_2): transition names, kept on the view and in a weak map.
package compat;

import android.view.View;

import java.util.WeakHashMap;

public class ViewTransitions {
    public static final WeakHashMap<View, String> transitionNames = new WeakHashMap<>();

    protected ViewTransitions() {
    }

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
        transitionNames.put(view, name);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
