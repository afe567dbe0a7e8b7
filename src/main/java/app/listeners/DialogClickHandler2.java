/*
 * Serves three dialogs, chosen by which constructor built it, with data holding the rating labels,
 * the email or the sign-in launcher. For the folder editor it turns the tapped list position into
 * a minimum rating, shows that label and closes the dialog. For account settings it hands the
 * email and tap to the fragment's share action. For sign out it runs a Google-side sign-out task
 * alongside a Firebase-side task; when both finish, SignOutContinuation runs and its result goes
 * to the launcher through DispatchingListener.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import app.apiresults.ResultTasks;
import app.auth.SignInLauncher;
import app.nativeads.DispatchingListener;
import app.playservices.PlayServicesHelper;
import app.signin.SignOutApiCall;
import app.signout.DisableTaskContinuation;
import app.signout.SignOutContinuation;
import tasks.PendingTask;
import tasks.PendingTasks;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;
    /**
     * Kept as Object because its type depends on kind: CharSequence[] for 0, String for 1,
     * SignInLauncher for 2.
     */
    public final Object data;

    public DialogClickHandler2(EditFolderActivity activity, CharSequence[] options) {
        this.kind = 0;
        this.target = activity;
        this.data = options;
    }

    public DialogClickHandler2(SettingsActivity.AccountFragment fragment, String email) {
        this.kind = 1;
        this.target = fragment;
        this.data = email;
    }

    public DialogClickHandler2(f.h_2 activity, SignInLauncher launcher) {
        this.kind = 2;
        this.target = activity;
        this.data = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                EditFolderActivity activity = (EditFolderActivity) this.target;
                CharSequence[] options = (CharSequence[]) this.data;
                double minRating = 0;
                // Maps list position to a threshold: 0→0.8, 1→0.6, 2→0.4, 3→0.2, 4→0.0, the same
                // order as the labels EditFolderClickListener builds; a position past 4 leaves 0.
                switch (which) {
                    case 0:
                        minRating = 0.8;
                        break;
                    case 1:
                        minRating = 0.6;
                        break;
                    case 2:
                        minRating = 0.4;
                        break;
                    case 3:
                        minRating = 0.2;
                        break;
                    case 4:
                        minRating = 0.0;
                        break;
                }
                activity.minRating = minRating;

                // The label comes from the same index as the threshold, so the label array and the
                // mapping above must list values in the same order.
                activity.binding.ratingLabel.setText(options[which]);

                // The dialog is closed here, so a single tap both picks a rating and closes the
                // list.
                dialog.dismiss();
                break;
            }

            case 1: {
                ((SettingsActivity.AccountFragment) this.target).shareUserDataText((String) this.data, dialog, which);
                break;
            }

            case 2: {
                f.h_2 activity = (f.h_2) this.target;
                SignInLauncher launcher = (SignInLauncher) this.data;
                com.firebase.ui.auth.a_2 firebaseAuth = com.firebase.ui.auth.a_2.a();
                // Without Play services a warning is logged and the Google-side task is replaced
                // by one already completed with null, so the combined wait below depends only on
                // the Firebase side.
                boolean googlePlayServicesAvailable = PlayServicesHelper.isAvailable(activity);
                if (!googlePlayServicesAvailable) {
                    Log.w("AuthUI", "Google Play services not available during signOut");
                }
                PendingTask disableGoogleTask;
                if (googlePlayServicesAvailable) {
                    com.google.android.gms.common.api.b_2 googleApi = PlayServicesHelper.getApi(activity);
                    com.google.android.gms.common.api.c_2 client = googleApi.h;
                    com.google.android.gms.common.internal.i_2.i(client, "client must not be null");
                    disableGoogleTask = ResultTasks.toTask(client.b(new SignOutApiCall(client)));
                } else {
                    disableGoogleTask = PendingTasks.completed(null);
                }
                // This continuation hangs off the Google task on its own; its result does not feed
                // the chain below.
                disableGoogleTask.continueWith(DisableTaskContinuation.INSTANCE);
                // whenAll waits for both the Firebase-side task and the Google-side task before
                // SignOutContinuation runs and the outcome is passed to the launcher.
                PendingTasks.whenAll(firebaseAuth.d(activity), disableGoogleTask)
                        .continueWith(new SignOutContinuation(firebaseAuth, 0))
                        .addListener(new DispatchingListener(launcher));
                break;
            }
        }
    }
}
