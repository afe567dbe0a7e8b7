/*
 * Ties the QR edit screen's header image to how far the app bar has collapsed. The scrolled
 * fraction sets a color animator's position to tint the image. Capped at 0.85, the same fraction
 * slides the image and shrinks it.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.os.Build;
import android.widget.ImageView;

import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final EditQRCodeActivity activity;
    public final ValueAnimator animator;

    public AppBarOffsetListener(EditQRCodeActivity editQRCodeActivity, ValueAnimator valueAnimator) {
        this.activity = editQRCodeActivity;
        this.animator = valueAnimator;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int defaultFlag = EditQRCodeActivity.DEFAULT_FLAG;
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int i2 = -verticalOffset;
        // verticalOffset is 0 when expanded and negative when scrolled; an offset of -150 over a
        // range of 300 gives 0.5.
        float fraction = ((float) i2) / ((float) totalScrollRange);
        float height = (float) this.activity.binding.headerImage.getHeight();
        float width = (float) this.activity.binding.headerImage.getWidth();
        // setCurrentFraction exists only from API 22, so on older versions the tint does not
        // follow the scroll.
        if (Build.VERSION.SDK_INT >= 22) {
            this.animator.setCurrentFraction(fraction);
            this.activity.binding.headerImage.setColorFilter(((Integer) this.animator.getAnimatedValue()).intValue());
        }
        // The cap keeps the scale at 0.15 or above, so the image never shrinks to nothing.
        if (fraction > 0.85f) {
            fraction = 0.85f;
        }
        this.activity.binding.headerImage.setTranslationX((width / 2.0f) * fraction);
        // Adding the scrolled distance i2 cancels the bar's upward movement; with fraction 0.5 and
        // height 100, Y is i2 - 25.
        this.activity.binding.headerImage.setTranslationY(((float) i2) - ((height / 2.0f) * fraction));
        ImageView imageView = this.activity.binding.headerImage;
        float f = 1.0f - fraction;
        imageView.setScaleX(f);
        this.activity.binding.headerImage.setScaleY(f);
    }
}
