package app.ui;

import android.animation.ValueAnimator;

import androidx.fragment.app.Fragment;

import com.zalvaza.tordera.views.BottomSheetBehavior;

/**
 * Paints the watchlist sheet with each colour of a colour animation while its fragment is
 * attached and there is a sheet.
 */
public class SheetColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Fragment fragment;
    public final BottomSheetBehavior behavior;

    public SheetColorListener(Fragment fragment, BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.isAdded() && behavior != null) {
            behavior.setSheetColor((Integer) animation.getAnimatedValue());
        }
    }
}
