/*
 * Scrolls the onboarding fragment's scroll view to the bottom when run. SearchChipCheckListener
 * posts it to the scroll view, so it runs after the chips just added have been laid out. Both
 * modes take the same action, and the mode only picks a switch branch. Integer.MAX_VALUE as the
 * target lets the scroll view clamp to its largest scroll, so the bottom is reached however tall
 * the content has grown. Any exception is logged rather than thrown.
 */
package app.ui;

import android.widget.ScrollView;

import com.google.android.gms.internal.ads.d5_2;

import logging.AppLogger;

public final class ScrollToBottomRunnable implements Runnable {
    public final int mode;
    public final OnboardingSearchFragment fragment;

    public ScrollToBottomRunnable(OnboardingSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                OnboardingSearchFragment fragment = this.fragment;
                int i = OnboardingSearchFragment.DEFAULT_STATE;
                fragment.getClass();
                try {
                    d5_2 binding = fragment.binding;
                    ((ScrollView) binding.q).smoothScrollTo(0, Integer.MAX_VALUE);
                    return;
                } catch (Exception e) {
                    Object[] objArr = new Object[0];
                    AppLogger.instance.error(e, "Issue smooth-scrolling", objArr);
                    return;
                }
            default:
                OnboardingSearchFragment fragment2 = this.fragment;
                int i2 = OnboardingSearchFragment.DEFAULT_STATE;
                fragment2.getClass();
                try {
                    d5_2 binding2 = fragment2.binding;
                    ((ScrollView) binding2.q).smoothScrollTo(0, Integer.MAX_VALUE);
                    return;
                } catch (Exception e2) {
                    Object[] objArr2 = new Object[0];
                    AppLogger.instance.error(e2, "Issue smooth-scrolling", objArr2);
                    return;
                }
        }
    }
}
