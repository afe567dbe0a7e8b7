/*
 * On each insets dispatch to the view, sets its bottom padding from the omnibar's collapsed height
 * and rebuilds the home screen's slide animator from that height. The insets are returned
 * unchanged, so views further down still receive them.
 */
package app.listeners;

import android.view.View;
import android.view.WindowInsets;

import app.auth.ViewUtils;
import app.ui.WebViewFragment;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;

public final class HomeInsetsListener implements View.OnApplyWindowInsetsListener {

    public final HomeActivity activity;

    public HomeInsetsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        HomeActivity activity = this.activity;
        // Bottom padding is the collapsed omnibar height minus the grip layout's top padding; for
        // example 200 px and 24 px give 176 px.
        view.setPadding(0, 0, 0, activity.omnibarFragment.getCollapsedHeight() - ((FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) activity.binding.sheetContainer).c).getPaddingTop());
        // 125 dp is turned into pixels; the animator gets startX to startX + height and -height to
        // 0, so both ranges span the collapsed height.
        int startX = ViewUtils.dpToPx(125);
        int height = activity.omnibarFragment.getCollapsedHeight();
        activity.slideAnimator = WebViewFragment.SlideAnimator.createIntAnimator(activity.omnibarFragment.getView(), startX, startX + height, -height, 0);
        return insets;
    }
}
