/*
 * One-shot layout callback for the home screen. After the first layout pass it unregisters itself,
 * then links the fragment in the canvas container to the omnibar when that fragment implements
 * OmnibarListener. Whatever fragment is found, it then reports a zero slide offset through
 * sheetCallback and copies the bottom-sheet behavior's J field into the view model's sheet state.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.binding.WebViewBinding;
import app.ui.OmnibarListener;

public class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HomeActivity activity;

    public HomeLayoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the setup runs once, not on every later layout
        // pass.
        activity.binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);

        Fragment frgmCurrent = activity.getSupportFragmentManager().findFragmentById(R.id.canvas);
        if (frgmCurrent instanceof OmnibarListener) {
            final OmnibarListener omnibarListener = activity.omnibarListener = (OmnibarListener) frgmCurrent;
            final WebViewBinding binding = activity.binding;
            // onFragmentReady is called only when both the binding and its omnibar are present;
            // otherwise the listener is stored but not notified.
            if (binding != null) {
                final androidx.fragment.app.j0_2 omnibarBinding = (androidx.fragment.app.j0_2) binding.omnibar;
                if (omnibarBinding != null) {
                    omnibarListener.onFragmentReady(activity.omnibarController, omnibarBinding);
                }
            }
        } else {
            // The field is cleared when the canvas fragment does not implement OmnibarListener, so
            // no listener is kept in that case.
            activity.omnibarListener = null;
        }
        activity.sheetCallback.onSlide(
                (FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) activity.binding.omnibar).c, 0.0F);
        final FrameLayoutWithGrip viewOmnibar =
                (FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) activity.binding.omnibar).c;
        BottomSheetBehavior bottomSheetBehavior = com.zalvaza.tordera.views.BottomSheetBehavior.from(viewOmnibar);
        activity.viewModel.omnibarState.sheetState.update(bottomSheetBehavior.J);
    }
}
