/*
 * Drives the edit-folder screen by reacting to user-document loads, folder queries, toolbar taps
 * and write completions, and writes the results straight into the host activity's fields and
 * views. In onSuccess, mode 0 reads the user's email setting and any other value replaces the
 * folder list. In onComplete, mode 3 fills the form from the folder document, mode 4 returns the
 * edited folder with result code 23096, and any other value returns with 23097 or shows an error
 * snackbar. onMenuItemClick ignores mode and either saves or asks for confirmation before
 * deleting.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.models.Folder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;
import tasks.AsyncResult;
import tasks.CompleteListener;
import tasks.SuccessListener;

/** Listener for the edit-folder screen; {@code mode} selects which callback it handles. */
public final class EditFolderListener implements SuccessListener, Toolbar.OnMenuItemClickListener, CompleteListener {
    /**
     * Selects the branch in onSuccess and onComplete. Each branch casts x to a different type, so
     * the mode must match the result the task delivers.
     */
    public final int mode;
    /** The host activity. */
    public final EditFolderActivity activity;

    public EditFolderListener(EditFolderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object x) {
        switch (mode) {
            case 0 -> {
                DocumentSnapshot snapshot = (DocumentSnapshot) x;
                String emailAddress = snapshot.get(
                        "settings.emailAddress",
                        String.class
                );
                // A null or empty address leaves activity.emailAddress as it was, so a previously
                // stored address is never cleared.
                if (!TextUtils.isEmpty(emailAddress)) {
                    activity.emailAddress = emailAddress;
                    activity.updateEmailAlert(
                            activity.emailAlerts,
                            activity.emailAddress
                    );
                }
            }
            default -> {
                QuerySnapshot bc = (QuerySnapshot) x;
                // Replaces the activity's folder list with every document in the query, each
                // converted to Folder.
                activity.folders = bc.toObjects(Folder.class);
            }
        }
    }

    @Override
    public void onComplete(AsyncResult x) {
        switch (mode) {
            case 3 -> {
                // A failed load is logged and the screen is closed, leaving nothing to edit.
                if (x.getError() != null) {
                    AppLogger.logError(x.getError());
                    activity.finish();
                } else {
                    DocumentSnapshot snapshot = (DocumentSnapshot) x.getResult();
                    Folder folder = snapshot.toObject(
                            Folder.class
                    );
                    String name =
                            snapshot.get("name", String.class);
                    String type = snapshot.get("type", String.class);
                    String include = snapshot.get("include", String.class);
                    String exclude = snapshot.get("exclude", String.class);
                    activity.binding.nameField.setText(
                            name);
                    activity.binding.includeField.setText(include);
                    activity.binding.excludeField.setText(
                            exclude);
                    // Built-in folders keep the switch in its current state. For other folders it
                    // turns on only when the stored type is exactly "search", so a missing type
                    // turns it off.
                    if (!activity.isBuiltInFolder(activity.folderReference
                            .getId())) {
                        activity.binding.smartSwitch.setChecked("search".equals(type));
                    }
                    // The advanced toggle's click handling runs only when an exclude filter is
                    // stored.
                    if (!TextUtils.isEmpty(exclude)) {
                        activity.binding.advancedToggle.performClick();
                    }
                    // When the "quality" field is absent this is null, and that null is stored in
                    // minRating and passed to formatQuality as is.
                    Double minimumDiscount = snapshot.getDouble("quality");
                    activity.minRating = minimumDiscount;
                    activity.binding.qualityLabel.setText(
                            activity.formatQuality(minimumDiscount));
                    Boolean bool =
                            snapshot.get("alerts.push", Boolean.class);
                    // The push switch changes only when the field exists; a missing value leaves
                    // its current state.
                    if (bool != null) {
                        activity.binding.pushSwitch.setChecked(bool);
                    }
                    // This branch and onSuccess mode 0 both call updateEmailAlert with the two
                    // shared fields, so whichever finishes last sees both values.
                    activity.emailAlerts = snapshot.get("alerts.email", Boolean.class);
                    activity.updateEmailAlert(activity.emailAlerts, activity.emailAddress);
                }
            }
            case 4 -> {
                if (x.isSuccessful()) {
                    // The caller receives the folder ID, the name as currently typed and the smart
                    // switch state.
                    Intent data = new Intent();
                    data.putExtra("id", activity.folderReference.getId());
                    data.putExtra(
                            "name",
                            activity.binding.nameField.getText().toString()
                    );
                    data.putExtra(
                            "smart",
                            activity.binding.smartSwitch.isChecked()
                    );
                    // Result code 23096 is what tells the caller this completion came from mode 4.
                    activity.setResult(23096, data);
                    activity.finish();
                } else {
                    Exception e = x.getError();
                    AppLogger.tree.error(e, "Could not update folder.");
                    // On failure the screen stays open, and a long snackbar anchored to the name
                    // field reports the error.
                    Snackbar.make(activity.binding.nameField,
                            R.string.error_trying_to_save_your_changes,
                            Snackbar.LENGTH_LONG)
                            .m();
                }
            }
            default -> {
                if (x.isSuccessful()) {
                    Intent data = new Intent();
                    data.putExtra("id", activity.folderReference.getId());
                    data.putExtra("name", activity.binding.nameField.getText().toString());
                    data.putExtra("smart", activity.binding.smartSwitch.isChecked());
                    // Same extras as mode 4 but with result code 23097, so the caller can tell the
                    // two completions apart.
                    activity.setResult(23097, data);
                    activity.finish();
                } else {
                    Exception e = x.getError();
                    AppLogger.tree.error(e, "Could not update watchlist.");
                    Snackbar.make(
                            activity.binding.nameField,
                            R.string.errror_trying_to_delete_watchlist,
                            Snackbar.LENGTH_LONG
                    ).m();
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem x) {
        int id = x.getItemId();
        // Done saves through the activity. Any item other than done or delete does nothing.
        if (id == R.id.done) {
            activity.saveChanges();
        } else if (id == R.id.delete) {
            /* Ask for confirmation before deleting the folder. */
            InstructionsDialogBuilder alertBuilder =
                    new InstructionsDialogBuilder(activity);
            alertBuilder.setTitle(R.string.delete_folder);
            alertBuilder.alertParams
                    .iconId = R.drawable.ic_delete_24px;
            alertBuilder.setMessage(R.string.delete_folder_are_you_sure);
            // Deletion is left to ClickHandler on the positive button; cancel uses a shared no-op
            // listener.
            alertBuilder.setPositiveButton(R.string.pref_delete, new ClickHandler(activity));
            alertBuilder.setNegativeButton(R.string.cancel, NoOpClickListener.ZERO_INSTANCE);
            alertBuilder.show();
        }
        // Returns false for every item, including handled ones, so the click is never reported as
        // consumed.
        return false;
    }
}
