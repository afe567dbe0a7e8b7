/*
 * Sets up the web view screen once its views have been measured. It sizes padding and margins from
 * the omnibar, status bar and navigation bar, then builds the slide animators that the fragment
 * drives as the sheet moves. Last, it applies scroll offset 0 and the current page, so the omnibar
 * and sheet start in step with the view model.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;
import com.google.android.material.chip.Chip;

import app.auth.ViewUtils;

import logging.AppLogger;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WebViewFragment fragment;

    public LayoutReadyListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onGlobalLayout() {
        ((LinearLayout) this.fragment.binding.rootLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AppLogger.tree.debug("addOnGlobalLayoutListener", new Object[0]);
        Context context = this.fragment.getContext();
        // A detached fragment has no context, and then the whole setup is skipped.
        if (context != null) {
            OmnibarFragment omnibarFragment = this.fragment.omnibarFragment;
            // Without an omnibar fragment, the omnibar height counts as 0 and no top padding is
            // added.
            int v = omnibarFragment != null ? omnibarFragment.getOmnibarHeight() : 0;
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            this.fragment.sheetState = ViewUtils.getScreenHeight(context);
            ((FrameLayout) this.fragment.binding.omnibarContainer).setPadding(0, v, 0, 0);
            ((ViewGroup.MarginLayoutParams) ((WebView) this.fragment.binding.webView).getLayoutParams()).setMargins(0, 0, 0, ViewUtils.getNavigationBarHeight(this.fragment.getResources()));
            View scrim = (View) this.fragment.binding.scrim;
            int sheetHeight = this.fragment.sheetState;
            // The scrim's alpha fades from 0.5 to 0 between half the sheet height and the full
            // height; for example, a 2000 px screen gives offsets 1000 to 2000.
            int halfSheetHeight = sheetHeight / 2;
            WebViewFragment.SlideAnimator slideAnimator = new WebViewFragment.SlideAnimator();
            slideAnimator.startOffset = halfSheetHeight;
            slideAnimator.endOffset = sheetHeight;
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.5f, 0.0f);
            slideAnimator.animator = ofFloat;
            ofFloat.addUpdateListener(new AnimatorValueListener(scrim, 2));
            this.fragment.topSlideListener = slideAnimator;
            int dpToPx = ViewUtils.dpToPx(125);
            int expandEnd = dpToPx + v;
            // Worked example: with a 2000 px screen, a 100 px omnibar and a 50 px status bar, the
            // free space is (2000 - 1800) / 2 = 100 and the scaled omnibar is 90 px. The starting
            // translation is therefore 50 - 190 = -140, moving to 0.
            int screenHeight = this.fragment.sheetState;
            // moves the omnibar up by what scaling it to 90% leaves free
            this.fragment.firstExpandListener = WebViewFragment.SlideAnimator.createIntAnimator((FrameLayout) this.fragment.binding.omnibarContainer, dpToPx, expandEnd, statusBarHeight - ((int) ((((float) screenHeight) - (((float) screenHeight) * 0.9f)) / 2.0f + ((float) v) * 0.9f)), 0);
            // Scales the same container from 0.9 to 1.0 over the same offsets as the translation
            // above.
            this.fragment.secondExpandListener = WebViewFragment.SlideAnimator.createFloatAnimator((FrameLayout) this.fragment.binding.omnibarContainer, dpToPx, expandEnd, 0.9f, 1.0f);
            Fragment omnibar = this.fragment.omnibarFragment;
            if (omnibar != null) {
                Chip chip = (Chip) omnibar.getView().findViewById(R.id.text_view_button_left);
                int height = ((ViewGroup) ((FrameLayoutWithGrip) this.fragment.bottomSheet.gripLayout).getParent()).getHeight();
                // The chip fades from 0 to 1 between its starting offset and the parent's height.
                // For example, height 1800, a 100 px navigation bar and 72 dp as 216 px give
                // offsets 1484 to 1800.
                int chipStart = (height - ViewUtils.getNavigationBarHeight(this.fragment.getResources())) - ViewUtils.dpToPx(72);
                this.fragment.bottomSlideListener = WebViewFragment.SlideAnimator.createFloatAnimator(chip, chipStart, height, 0.0f, 1.0f);
            }
            WebViewFragment webViewFragment = this.fragment;
            // Runs the scroll and swap handlers once so the new animators reach their starting
            // state; the page value must be non-null, or intValue() throws.
            webViewFragment.onFragmentScrolled(webViewFragment.omnibarFragment, webViewFragment.bottomSheet, 0.0f);
            webViewFragment.onFragmentSwap(webViewFragment.omnibarFragment, webViewFragment.bottomSheet, webViewFragment.viewModel.state.page.getValue().intValue());
        }
    }
}
