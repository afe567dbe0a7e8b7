package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view lookup the hand-written bindings use: a view by id below the root's children, or null
 * when the layout lacks it. The other names are the ones some callers use for the same lookup.
 */
public final class ViewFinder {
    private ViewFinder() {}

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
