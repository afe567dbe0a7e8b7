package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view lookup the hand-written bindings use: a view by id below the root's children, or null
 * when the layout lacks it. The other names are the ones some callers use for the same lookup;
 * required is the lookup of a view the layout must have.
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

    /** The view with the id, the root included; a missing one throws, naming the id. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T required(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
