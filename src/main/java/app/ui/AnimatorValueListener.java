/*
 * Copies each frame of a ValueAnimator onto one view, and the constructor's type decides which
 * view property the animated value drives.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

// type 0 animates the scale, 1 the vertical offset, any other the alpha
public final class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View view;

    public AnimatorValueListener(View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Types 0 and any other value need Float animator values, and type 1 needs Integer values;
        // a mismatch throws ClassCastException at the cast.
        int i = this.type;
        if (i == 0) {
            float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            this.view.setScaleX(floatValue);
            this.view.setScaleY(floatValue);
        } else if (i == 1) {
            this.view.setTranslationY((float) ((Integer) valueAnimator.getAnimatedValue()).intValue());
        } else {
            this.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
