/*
 * Drives one of two animations frame by frame, chosen by which constructor was used. In mode 0
 * each animated integer color is applied to both the bottom sheet behavior and the search alert
 * fragment's toolbar, so the two stay matched. In mode 1 a sheet view is moved so its top edge
 * equals the animated integer, and the behavior's registered callbacks are then told about the
 * move. Mode and target are fixed at construction, and onAnimationUpdate casts target back
 * according to mode.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zalvaza.tordera.views.BottomSheetBehavior;

import compat.ViewHelper;

public final class BottomSheetAnimListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Only the constructors set this, to 0 for the color path or 1 for the position path; any
     * other value would also fall to the position path, since that is the switch default.
     */
    public final int mode;
    public final BottomSheetBehavior behavior;
    /**
     * Holds a SearchAlertFragment in mode 0 and a View in mode 1; the casts in onAnimationUpdate
     * depend on the mode and target matching.
     */
    public final Object target;

    public BottomSheetAnimListener(SearchAlertFragment fragment, BottomSheetBehavior behavior) {
        this.mode = 0;
        this.target = fragment;
        this.behavior = behavior;
    }

    public BottomSheetAnimListener(BottomSheetBehavior behavior, View view) {
        this.mode = 1;
        this.behavior = behavior;
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        switch (this.mode) {
            case 0:
                SearchAlertFragment fragment = (SearchAlertFragment) this.target;
                BottomSheetBehavior behavior = this.behavior;
                int i = SearchAlertFragment.DEFAULT_SORT_ORDER;
                fragment.getClass();
                // The animator must produce Integer values, as an int or ARGB animator does; a
                // float animator would fail this cast.
                int animatedValue = (Integer) anim.getAnimatedValue();
                behavior.setSheetColor(animatedValue);
                ((Toolbar) fragment.binding.toolbar).setBackgroundColor(animatedValue);
                return;
            default:
                BottomSheetBehavior behavior2 = this.behavior;
                View view = (View) this.target;
                if (behavior2 == null) {
                    throw null;
                }
                // Worked example: with the view's top at 300 and an animated value of 240, offset
                // is -60, which moves the view up 60 pixels so its top lands on 240.
                int currentOffset = view.getTop();
                int desiredOffset = (Integer) anim.getAnimatedValue();
                int offset = desiredOffset - currentOffset;
                // A zero offset skips both the move and the callback loop, so callbacks fire only
                // on frames that actually shift the view.
                if (offset != 0) {
                    ViewHelper.offsetTop(view, offset);
                    if (!behavior2.callbacks.isEmpty()) {
                        // Every registered callback receives the moved view and a fixed 1.0f,
                        // whatever fraction of the animation has elapsed.
                        for (int i2 = 0; i2 < behavior2.callbacks.size(); i2++) {
                            ((com.google.android.material.bottomsheet.BottomSheetBehavior.c_2) behavior2.callbacks.get(i2))
                                    .a(view, 1.0f);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
