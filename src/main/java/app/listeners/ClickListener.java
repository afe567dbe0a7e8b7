package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.auth.ViewUtils;
import logging.AppLogger;

/**
 * Handles clicks on the invite screen, and the int chosen at construction picks the action. 0
 * closes the screen, first opening the home screen when this is the task root. 1 copies the invite
 * text and passes two bundles, named invite and share, to FirebaseAnalytics. Any other value
 * passes the invite text and origin to the activity's share routine.
 */
public final class ClickListener implements View.OnClickListener {
    public final InviteFriendsActivity activity;
    /**
     * Action selector: 0 close, 1 copy, any other value share.
     */
    public final int type;

    public ClickListener(InviteFriendsActivity inviteFriendsActivity, int type) {
        this.type = type;
        this.activity = inviteFriendsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int defaultValue = InviteFriendsActivity.defaultValue;
                Activity activity = this.activity;
                // When this screen is the task root, finishing alone would leave the task empty,
                // so the home screen is started first.
                if (activity.isTaskRoot()) {
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                }
                activity.finish();
                return;
            case 1:
                InviteFriendsActivity inviteFriendsActivity = this.activity;
                // Copies the invite text as currently displayed, under the label "invite".
                ViewUtils.copyToClipboard(view, "invite", ((AppCompatTextView) inviteFriendsActivity.binding.inviteText).getText().toString());
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(inviteFriendsActivity);
                String str = inviteFriendsActivity.origin;
                Bundle bundle = new Bundle();
                bundle.putString("method", "clipboard");
                bundle.putString("origin", str);
                try {
                    // Loops over a copy of the key set so keys can be removed during the loop;
                    // with a null origin, only "method" is left in the bundle.
                    for (String str2 : new ArrayList<>(bundle.keySet())) {
                        if (bundle.get(str2) == null) {
                            bundle.remove(str2);
                        }
                    }
                } catch (Exception e) {
                    // A failure while pruning is only logged, and the bundle is still passed on
                    // below.
                    AppLogger.instance.logException(e, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
                }
                instance.a("invite", bundle);
                FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(inviteFriendsActivity);
                Bundle bundle2 = new Bundle();
                bundle2.putString("content_type", "app");
                bundle2.putString("method", "clipboard");
                try {
                    // Same null pruning as above; both values here are constants, so nothing is
                    // removed.
                    for (String str3 : new ArrayList<>(bundle2.keySet())) {
                        if (bundle2.get(str3) == null) {
                            bundle2.remove(str3);
                        }
                    }
                } catch (Exception e2) {
                    AppLogger.instance.logException(e2, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
                }
                instance2.a("share", bundle2);
                return;
            default:
                InviteFriendsActivity inviteFriendsActivity2 = this.activity;
                // Reached for every type other than 0 and 1.
                InviteFriendsActivity.shareInvite(inviteFriendsActivity2, ((AppCompatTextView) inviteFriendsActivity2.binding.inviteText).getText().toString(), "invite", inviteFriendsActivity2.origin);
                return;
        }
    }
}
