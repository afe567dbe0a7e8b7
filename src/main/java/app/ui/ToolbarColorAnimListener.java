/*
 * Keeps a bottom sheet's color and the search alert fragment's toolbar background matched during a
 * color animation by applying each frame's integer value to both. The animator must produce
 * Integer values, or the cast on each update fails.
 */
package app.ui;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.Toolbar;

import com.zalvaza.tordera.views.BottomSheetBehavior;

public final class ToolbarColorAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchAlertFragment host;
    public final BottomSheetBehavior behavior;

    public ToolbarColorAnimListener(SearchAlertFragment host, BottomSheetBehavior behavior) {
        this.host = host;
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SearchAlertFragment fragment = this.host;
        BottomSheetBehavior behavior = this.behavior;
        int i = SearchAlertFragment.DEFAULT_SORT_ORDER;
        fragment.getClass();
        int animatedValue = (Integer) animation.getAnimatedValue();
        behavior.setSheetColor(animatedValue);
        ((Toolbar) fragment.binding.toolbar).setBackgroundColor(animatedValue);
    }
}
