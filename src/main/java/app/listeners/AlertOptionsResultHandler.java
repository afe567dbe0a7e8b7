/*
 * Fills the alert-options screen from Firestore snapshots through the activity's public fields.
 * onComplete converts the saved-item document, shows its title and image, sets both mute switches,
 * attaches their listeners and builds the folder list. onSuccess reads settings.emailAddress from
 * a separate snapshot. Both callbacks call updateEmailSwitch with the current emailMuted and
 * emailAddress, so whichever finishes last refreshes the switch with both values.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.auth.ThumbnailHelper;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.models.SavedItem;

import logging.AppLogger;
import tasks.CompletionListener;
import tasks.SuccessListener;
import tasks.TaskResult;

public class AlertOptionsResultHandler implements CompletionListener, SuccessListener {
    private final AlertOptionsActivity activity;

    public AlertOptionsResultHandler(AlertOptionsActivity activity, int whichField) {
        this.activity = activity;
    }

    @Override
    public void onComplete(TaskResult task) {
        AlertOptionsActivity a = this.activity;

        if (task.getException() != null) {
            AppLogger.logException(task.getException());
            // A failed load closes the screen instead of leaving it on the loading view.
            a.finish();
        } else {
            SavedItem value = ((com.google.firebase.firestore.b_2) task.getResult()).q(SavedItem.class);

            if (value == null) {
                AppLogger.tree.info("Saved item not found for AlertOptions.");
                // A missing item returns early, so the loading view stays visible and no switch
                // listeners are attached.
                return;
            }

            a.savedItem = value;
            a.binding.loading.setVisibility(View.GONE);
            a.binding.title.setText(value.getTitle());
            // A null image or a null URL hides the image view; otherwise a 500 by 500 thumbnail
            // URL is built from the encoded URL.
            if ((value.getImage() != null) && value.getImage().getUrl() != null) {
                com.squareup.picasso.Picasso.get().load(ThumbnailHelper.buildImageUrlFromEncoded(value.getImage().getUrl(), 500, 500)).into(a.binding.image, null);
            } else {
                a.binding.image.setVisibility(View.GONE);
            }

            Boolean mutePush = value.getMutePush();

            // An absent mutePush counts as not muted, so the push switch starts checked.
            if (mutePush == null) {
                mutePush = Boolean.FALSE;
            }

            boolean muteChecked = !mutePush;

            a.binding.pushSwitch.setChecked(muteChecked);
            a.emailMuted = value.getMuteEmail();
            a.updateEmailSwitch(a.emailMuted, a.emailAddress);
            // Listeners are attached only after setChecked, so setting the initial state does not
            // fire a write.
            a.binding.pushSwitch.setOnCheckedChangeListener(new MuteToggleListener(a, 0));
            a.binding.emailSwitch.setOnCheckedChangeListener(new MuteToggleListener(a, 1));
            a.setupFolders();
        }
    }

    @Override
    public void onSuccess(Object result) {
        AlertOptionsActivity a = this.activity;
        com.google.firebase.firestore.b_2 value = (com.google.firebase.firestore.b_2) result;
        String email = value.p("settings.emailAddress", String.class);

        // A null or empty address leaves any earlier emailAddress in place.
        if (!TextUtils.isEmpty(email)) {
            a.emailAddress = email;
            a.updateEmailSwitch(a.emailMuted, a.emailAddress);
        }
    }
}
