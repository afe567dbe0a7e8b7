/*
 * Runnable that records an analytics event and then advances the onboarding extensions pager by
 * one page. Type 0 logs the desktop extension event, and every other type logs the mobile one.
 * Both paths call goToNextPage, which finishes onboarding instead when the pager is already on its
 * last page.
 */
package app.ui;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AdvanceRunnable implements Runnable {
    public final int type;
    public final OnboardingExtensionsFragment fragment;

    public AdvanceRunnable(OnboardingExtensionsFragment onboardingExtensionsFragment, int i) {
        this.type = i;
        this.fragment = onboardingExtensionsFragment;
    }

    @Override
    public final void run() {
        // Each event is sent with an empty Bundle, so only the event name tells the two paths
        // apart.
        switch (this.type) {
            case 0: {
                OnboardingExtensionsFragment onboardingExtensionsFragment = this.fragment;
                int i = OnboardingExtensionsFragment.DEFAULT_ID;
                FirebaseAnalytics.getInstance(onboardingExtensionsFragment.getContext()).logEvent("unboxing_extension_desktop", new Bundle());
                onboardingExtensionsFragment.goToNextPage();
                return;
            }
            default: {
                OnboardingExtensionsFragment onboardingExtensionsFragment = this.fragment;
                int i = OnboardingExtensionsFragment.DEFAULT_ID;
                FirebaseAnalytics.getInstance(onboardingExtensionsFragment.getContext()).logEvent("unboxing_extension_mobile", new Bundle());
                onboardingExtensionsFragment.goToNextPage();
                return;
            }
        }
    }
}
