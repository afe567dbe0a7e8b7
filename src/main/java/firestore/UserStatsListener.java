package firestore;

import android.app.Activity;
import android.widget.TextView;

import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.c_2;
import com.zalvaza.qrcodereader.R;

import app.events.FirestoreEventListener;
import logging.AppLogger;

/**
 * Shows the signed-in user's invite stats from their users document: the invite code (the saved
 * invite link invites.link, else the user's id) and how many friends installed through it
 * (invites.installs).
 */
public final class UserStatsListener implements FirestoreEventListener<b_2> {
    private final TextView inviteTextView;
    private final Activity activity;
    private final TextView progressTextView;

    public UserStatsListener(TextView inviteTextView, Activity activity, TextView progressTextView) {
        this.inviteTextView = inviteTextView;
        this.activity = activity;
        this.progressTextView = progressTextView;
    }

    @Override
    public void onEvent(b_2 snapshot, c_2 error) {
        if (error != null) {
            AppLogger.error(error);
            return;
        }
        // Nothing to show for a missing document, or once the screen is going away.
        if (snapshot == null || !snapshot.exists() || activity.isFinishing()) {
            return;
        }
        // The invite code: the saved invite link, or the user's id until one is saved.
        String link = snapshot.getString("invites.link");
        if (inviteTextView != null) {
            inviteTextView.setText(link != null ? link : snapshot.getId());
        }
        Long installs = snapshot.getLong("invites.installs");
        int count = installs == null ? 0 : installs.intValue();
        if (progressTextView != null) {
            progressTextView.setText(activity.getResources().getQuantityString(R.plurals.how_many_friends, count, count));
        }
    }
}
