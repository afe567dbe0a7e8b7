/*
 * Listens once for a global layout on HomeActivity. It unregisters itself first, because
 * onGlobalLayout fires on every layout pass, and then passes the grip frame layout held in u.c and
 * 0.0f to B.a.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;

public class GripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeActivity activity;

    public GripLayoutListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.u.b().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        HomeActivity homeActivity = this.activity;
        homeActivity.B.a((FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) homeActivity.u.c).c, 0.0f);
    }
}
