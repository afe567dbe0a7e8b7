/*
 * Serves both buttons of the extension interstitial from one class. Kind 0 calls
 * ExtensionsDesktopActivity.showPhoneInstructions. Every other kind starts the upgrade flow with
 * the origin "interstitial" and then finishes the host activity.
 */
package app.ui;

import android.view.View;

import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

public final class InterstitialClickListener implements View.OnClickListener {
    public final int kind;
    public final InterstitialExtensionFragment fragment;

    public InterstitialClickListener(InterstitialExtensionFragment interstitialExtensionFragment, int kind) {
        this.kind = kind;
        this.fragment = interstitialExtensionFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                showPhoneInstructions(fragment);
                return;
            default:
                upgradeNow(fragment);
                return;
        }
    }

    private static void showPhoneInstructions(InterstitialExtensionFragment interstitialExtensionFragment) {
        int initMarker = InterstitialExtensionFragment.DEFAULT_VALUE;
        // requireActivity() throws IllegalStateException if the fragment is no longer attached
        // when the click arrives.
        ExtensionsDesktopActivity.showPhoneInstructions(interstitialExtensionFragment.requireActivity());
    }

    private static void upgradeNow(InterstitialExtensionFragment interstitialExtensionFragment) {
        int initMarker = InterstitialExtensionFragment.DEFAULT_VALUE;
        UpgradeToProActivity.launchForDesktopInvite(
                interstitialExtensionFragment.getContext(),
                "interstitial");
        // finish runs after the upgrade call, so the host activity closes only once that call has
        // returned.
        interstitialExtensionFragment.requireActivity().finish();
    }
}
