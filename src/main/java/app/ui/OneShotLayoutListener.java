/*
 * Waits for the scanner fragment's root to finish a layout pass, then removes itself and aligns
 * the viewfinder, so alignment runs once, after sizes are known.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zalvaza.tordera.fragments.ScannerFragment;

public class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScannerFragment fragment;

    public OneShotLayoutListener(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ScannerFragment scannerFragment = this.fragment;
        ((FrameLayout) scannerFragment.binding.root).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scannerFragment.alignViewfinder();
    }
}
