/*
 * Result callback for the onboarding extensions steps whose behavior is fixed by its type. Type 0
 * ignores the result and advances the pager after a delay; any other type records whether the
 * mobile extension was installed.
 */
package app.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;

import app.auth.DripCampaigns;
import app.auth.ResultCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class MobileExtensionCallback implements ResultCallback {
    public final int type;
    public final OnboardingExtensionsFragment fragment;

    public MobileExtensionCallback(OnboardingExtensionsFragment onboardingExtensionsFragment, int i) {
        this.type = i;
        this.fragment = onboardingExtensionsFragment;
    }

    @Override
    public final void onResult(Object result, Exception exception) {
        switch (this.type) {
            case 0:
                // The 500 ms delay is posted on the root view, and AdvanceRunnable type 0 logs the
                // desktop event before moving on.
                this.fragment.binding.getRoot().postDelayed(new AdvanceRunnable(this.fragment, 0), 500);
                return;
            default:
                OnboardingExtensionsFragment onboardingExtensionsFragment = this.fragment;
                // The result must be a non-null Boolean; a true value also saves the enable flag
                // in default shared preferences.
                if (((Boolean) result).booleanValue()) {
                    PreferenceManager.getDefaultSharedPreferences(onboardingExtensionsFragment.getActivity().getApplicationContext()).edit().putBoolean("enable_mobile_extension", true).apply();
                    FirebaseAnalytics.getInstance(onboardingExtensionsFragment.getContext()).logEvent("install_mobile", new Bundle());
                } else {
                    FirebaseAnalytics.getInstance(onboardingExtensionsFragment.getContext()).logEvent("uninstall_mobile", new Bundle());
                }
                // The step is marked completed for both outcomes, and this branch does not move
                // the pager.
                DripCampaigns.markCompleted(onboardingExtensionsFragment.getContext(), "extension-mobile");
                return;
        }
    }
}
