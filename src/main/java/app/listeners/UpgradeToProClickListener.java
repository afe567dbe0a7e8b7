/*
 * Handles clicks on UpgradeToProActivity, with the kind fixed at construction picking a single
 * action. The actions are: going back, signing in, toggling one of several views in the binding r,
 * opening the desktop extensions screen, copying or sharing the invite link, starting a purchase
 * for the checked plan, rechecking purchases, or selecting a plan. Each click reads the activity's
 * view state at that moment, so the same listener acts on whatever the user has checked by then.
 */
package app.listeners;

import android.view.View;

import app.auth.ViewUtils;
import com.android.billingclient.api.SkuDetails;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.google.android.material.button.MaterialButton;

import java.util.Date;

public final class UpgradeToProClickListener implements View.OnClickListener {
    public final int kind;
    public final UpgradeToProActivity activity;

    public UpgradeToProClickListener(UpgradeToProActivity upgradeToProActivity, int kind) {
        this.kind = kind;
        this.activity = upgradeToProActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only case 10 uses these two values, and it switches both when the source is
        // "desktop_invite".
        String defaultScreen = "upgrade_to_pro";
        String channel = "invite";
        switch (this.kind) {
            case 0: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                int ignored = UpgradeToProActivity.y;
                upgradeToProActivity.onBackPressed();
                return;
            }
            case 1:
                this.activity.x.launchSignIn();
                return;
            // Kinds 2 to 6, 8 and any kind without its own case each call toggle() on a different
            // view of r; the kind alone decides which.
            case 2:
                this.activity.r.H.u.toggle();
                return;
            case 3:
                this.activity.r.P.u.toggle();
                return;
            case 4:
                this.activity.r.I.u.toggle();
                return;
            case 5:
                this.activity.r.J.u.toggle();
                return;
            case 6:
                this.activity.r.u.v.toggle();
                return;
            case 7: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                int ignored = UpgradeToProActivity.y;
                upgradeToProActivity.getClass();
                ExtensionsDesktopActivity.start(upgradeToProActivity, "upgrade_to_pro");
                return;
            }
            case 8:
                this.activity.r.B.chevron.toggle();
                return;
            case 9:
                // Copies the text the invite link view shows at click time, passing "invite" along
                // with it.
                ViewUtils.copyToClipboard(view, "invite", this.activity.r.B.linkText.getText().toString());
                return;
            case 10: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                String inviteText = upgradeToProActivity.r.B.linkText.getText().toString();
                // With u equal to "desktop_invite", the share uses screen "interstitial" and
                // channel "invite_chrome"; otherwise it uses "upgrade_to_pro" and "invite".
                // Calling equals on the literal keeps a null u from throwing.
                String screen = "desktop_invite".equals(upgradeToProActivity.u) ? "interstitial" : defaultScreen;
                if ("desktop_invite".equals(upgradeToProActivity.u)) {
                    channel = "invite_chrome";
                }
                InviteFriendsActivity.shareInvite(upgradeToProActivity, inviteText, channel, screen);
                return;
            }
            case 11: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                // Plans are tried in the order Q, C, y, and a paid plan needs both a checked
                // button and SkuDetails stored as its tag. For example, Q checked but tagged with
                // something else falls through to C; if C is unchecked and y is checked,
                // "pro_free" access is granted starting now. If none of them is usable, the click
                // does nothing.
                if (upgradeToProActivity.r.Q.isChecked() && (upgradeToProActivity.r.Q.getTag() instanceof SkuDetails)) {
                    upgradeToProActivity.launchBillingFlow((SkuDetails) upgradeToProActivity.r.Q.getTag());
                    return;
                } else if (upgradeToProActivity.r.C.isChecked() && (upgradeToProActivity.r.C.getTag() instanceof SkuDetails)) {
                    upgradeToProActivity.launchBillingFlow((SkuDetails) upgradeToProActivity.r.C.getTag());
                    return;
                } else if (upgradeToProActivity.r.y.isChecked()) {
                    upgradeToProActivity.grantProAccess("pro_free", new Date());
                    return;
                } else {
                    return;
                }
            }
            case 12: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                int ignored = UpgradeToProActivity.y;
                upgradeToProActivity.queryPurchases(false);
                return;
            }
            case 13: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                upgradeToProActivity.selectPlan(upgradeToProActivity.r.Q);
                return;
            }
            case 14: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                upgradeToProActivity.selectPlan(upgradeToProActivity.r.C);
                return;
            }
            case 15: {
                UpgradeToProActivity upgradeToProActivity = this.activity;
                // Checks v, selects the y plan, then unchecks every button in planButtons and
                // shows A (0 is View.VISIBLE).
                upgradeToProActivity.r.v.setChecked(true);
                upgradeToProActivity.selectPlan(upgradeToProActivity.r.y);
                for (MaterialButton materialButton : upgradeToProActivity.planButtons) {
                    materialButton.setChecked(false);
                }
                upgradeToProActivity.r.A.setVisibility(0);
                return;
            }
            // Any kind not matched above, such as 16, ends here and toggles K.v.
            default:
                this.activity.r.K.v.toggle();
                return;
        }
    }
}
