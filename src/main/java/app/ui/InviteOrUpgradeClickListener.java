/*
 * Click handler for the onboarding invite screen whose behavior is fixed by the type given at
 * construction. Type 0 shares the invite code currently shown in the binding's text view, tagged
 * with the unboxing source. Any other type ends onboarding and then opens the upgrade screen, but
 * only if the fragment recorded that an invite was sent.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

public final class InviteOrUpgradeClickListener implements View.OnClickListener {
    public final int type;
    public final OnboardingInviteFragment fragment;

    public InviteOrUpgradeClickListener(OnboardingInviteFragment onboardingInviteFragment, int i) {
        this.type = i;
        this.fragment = onboardingInviteFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                OnboardingInviteFragment fragment = this.fragment;
                int i = OnboardingInviteFragment.defaultCode;
                InviteFriendsActivity.shareInvite(fragment.requireActivity(), ((AppCompatTextView) fragment.binding.inviteCode).getText().toString(), "unboxing_invite", "unboxing");
                return;
            default:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.fragment.requireActivity();
                int i2 = OnboardingInviteFragment.defaultCode;
                // Onboarding is finished first, whether or not inviteSent is true, and only then
                // is the upgrade launch considered.
                onboardingActivity.finishOnboarding();
                if (this.fragment.inviteSent) {
                    UpgradeToProActivity.launchForDesktopInvite(this.fragment.getContext(), "unboxing");
                    return;
                }
                return;
        }
    }
}
