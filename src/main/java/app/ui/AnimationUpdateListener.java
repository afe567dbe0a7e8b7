/*
 * Forwards every frame of a ValueAnimator to one of three targets. The constructor that ran sets
 * kind, and onAnimationUpdate casts target back to that type. Kind 0 recolours an omnibar
 * fragment's app bar, kind 1 resizes a watchlist row, and kind 2 passes the value to a bottom
 * sheet's shapeDrawable.s. The animator must therefore produce an Integer for kinds 0 and 1 and a
 * Float for kind 2.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.ui.items.WatchlistViewHolder;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.google.android.material.appbar.AppBarLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public AnimationUpdateListener(OmnibarFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public AnimationUpdateListener(WatchlistViewHolder target) {
        this.kind = 1;
        this.target = target;
    }

    public AnimationUpdateListener(BottomSheetBehavior target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind is only ever 0, 1 or 2 here, so the default branch is the bottom sheet case.
        switch (this.kind) {
            case 0:
                ((AppBarLayout)((OmnibarFragment)this.target).binding.appBar).setBackgroundColor((Integer)animation.getAnimatedValue());
                break;
            case 1: {
                WatchlistViewHolder holder = (WatchlistViewHolder) this.target;
                int height = (Integer) animation.getAnimatedValue();
                // The params are read, changed and set back, because setting them again makes the
                // row lay out at the new height; e.g. an animated value of 240 gives a row 240 px
                // tall.
                ViewGroup.LayoutParams layoutParams = holder.binding.a().getLayoutParams();
                layoutParams.height = height;
                holder.binding.a().setLayoutParams(layoutParams);
                break;
            }
            default:
                ((BottomSheetBehavior)this.target).shapeDrawable.s((Float) animation.getAnimatedValue());
                break;
        }

    }
}
