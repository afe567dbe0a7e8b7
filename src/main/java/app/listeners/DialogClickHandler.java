/*
 * Routes dialog button presses to one of seven actions, picked by which constructor built the
 * handler. Each constructor fixes a mode and stores its two arguments in the untyped target and
 * argument fields. onClick switches on that mode and casts the fields back to the types that
 * constructor took, so modes and field types must stay paired. The actions save an email address
 * under the settings of a document in the users collection, open this app's system settings page,
 * forward to settings fragments, pass on a chosen folder, or copy entries from two task results
 * into the saved and folders subcollections.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.preference.Preference;

import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import app.auth.ResultCallback;
import app.browse.FolderAdapter;
import app.ui.SearchAlertFragment;
import ads.model.AdInfo;
import datastore.FirestoreReference;
import firestore.FirestoreSetOptions;
import logging.AppLogger;
import tasks.TaskResult;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * target holds the receiver and argument the value it acts on; their real types depend on
     * mode, so reading them needs the matching cast.
     */
    public final Object target;
    public final Object argument;
    public final int mode;

    public DialogClickHandler(AlertOptionsActivity activity, EditText editText) {
        this.mode = 0;
        this.target = activity;
        this.argument = editText;
    }

    public DialogClickHandler(EditFolderActivity activity, EditText editText) {
        this.mode = 1;
        this.target = activity;
        this.argument = editText;
    }

    public DialogClickHandler(SettingsActivity.AccountFragment fragment, String key) {
        this.mode = 3;
        this.target = fragment;
        this.argument = key;
    }

    public DialogClickHandler(SettingsActivity.RootFragment fragment, Preference preference) {
        this.mode = 4;
        this.target = fragment;
        this.argument = preference;
    }

    public DialogClickHandler(SearchAlertFragment fragment, FolderAdapter adapter) {
        this.mode = 5;
        this.target = fragment;
        this.argument = adapter;
    }

    public DialogClickHandler(ResultCallback callback, Context context) {
        this.mode = 2;
        this.target = callback;
        this.argument = context;
    }

    /**
     * The mode 6 handler lands in the default branch of onClick, as would any other mode value;
     * the first task's result feeds the saved subcollection and the second feeds folders.
     */
    public DialogClickHandler(TaskResult syncedTaskResult, TaskResult saveCloudTask) {
        this.mode = 6;
        this.target = syncedTaskResult;
        this.argument = saveCloudTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertOptionsActivity activity;
        String emailAddress;
        switch (mode) {
            case 0:
                activity = (AlertOptionsActivity) target;
                EditText editText = (EditText) argument;
                // The typed text is kept on the activity even when it fails the check below, so an
                // invalid entry still replaces the earlier address there.
                activity.emailAddress = editText.getText()
                    .toString();
                // The only test is for an "@": input "abc" is stored on the activity, but nothing
                // is written and emailText is left unchanged.
                if (activity.emailAddress != null && activity.emailAddress.contains("@")) {
                    // The three settings fields are nested under one settings key, and the email
                    // flag and save confirmations are both set to true whenever an address is
                    // accepted.
                    HashMap<String, Object> user = new HashMap<>();
                    HashMap<String, Object> settings = new HashMap<>();
                    settings.put("email", true);
                    settings.put("emailAddress", activity.emailAddress);
                    settings.put("emailSaveConfirmations", true);
                    user.put("settings", settings);
                    FirestoreReference firestore = FirebaseFirestore.d()
                        .a("users");
                    firestore.document(FirebaseAuth.getInstance().a())
                        .l(user, FirestoreSetOptions.MERGE);
                    activity.binding.emailText.setText(activity.emailAddress);
                }
                break;
            case 1:
                EditFolderActivity activity1 = (EditFolderActivity) target;
                EditText editText1 = (EditText) argument;
                emailAddress = editText1.getText()
                    .toString();
                activity1.emailAddress = emailAddress;
                // Follows the same flow as mode 0, but for the folder editor's text field and
                // activity.
                if (emailAddress != null && activity1.emailAddress.contains("@")) {
                    HashMap<String, Object> user = new HashMap<>();
                    HashMap<String, Object> settings = new HashMap<>();
                    settings.put("email", true);
                    settings.put("emailAddress", activity1.emailAddress);
                    settings.put("emailSaveConfirmations", true);
                    user.put("settings", settings);
                    FirestoreReference firestore = FirebaseFirestore.d()
                        .a("users");
                    firestore.document(FirebaseAuth.getInstance().a())
                        .l(user, FirestoreSetOptions.MERGE);
                    activity1.binding.emailText.setText(activity1.emailAddress);
                }
                break;
            case 2:
                ResultCallback callback = (ResultCallback) target;
                android.content.Context context = (android.content.Context) argument;
                try {
                    // The callback is told true before the settings screen opens, so it gets that
                    // result even when the launch below fails.
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    // API level 31 and above go to the open-by-default page for this package;
                    // older levels fall back to the general app details page for it.
                    if (Build.VERSION.SDK_INT >= 31) {
                        Intent intent = new Intent().setAction("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS")
                            .setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }
                catch (Exception e) {
                    // A failed launch, such as no activity handling the action, is only logged,
                    // and the click ends there.
                    AppLogger.logger.error(e, "Couldn't open system settings to the Acme app.", new Object[0]);
                }
                break;
            case 3:
                ((SettingsActivity.AccountFragment) target).copyUserDataText((String) argument, dialog, which);
                break;
            case 4:
                ((SettingsActivity.RootFragment) target).openAppDetails((Preference) argument, dialog, which);
                break;
            case 5:
                SearchAlertFragment fragment = (SearchAlertFragment) target;
                ArrayAdapter folderArrayAdapter = (FolderAdapter) argument;
                // which is the position of the tapped row, so the adapter item at that position is
                // the chosen entry.
                AdInfo item = (AdInfo) folderArrayAdapter.getItem(which);
                fragment.viewModel.profile.selected.j(item);
                dialog.dismiss();
                break;
            default:
                TaskResult synced = (TaskResult) target;
                TaskResult saveCloud = (TaskResult) argument;
                com.google.firebase.firestore.a_2 userDoc = FirebaseFirestore.d()
                    .a("users")
                    .document(FirebaseAuth.getInstance().a());
                // Each element of the first task's result list is written into the saved
                // subcollection of the user document, with its i() value naming the document and
                // its e() value as the data, plus FirestoreSetOptions.MERGE.
                for (com.google.firebase.firestore.b_2 document : (ArrayList<com.google.firebase.firestore.b_2>) (ArrayList) ((com.google.firebase.firestore.i_2) synced.getResult()).d()) {
                    userDoc.d("saved")
                        .document(document.i())
                        .l(document.e(), FirestoreSetOptions.MERGE);
                }
                // The second task's list goes to folders the same way, only after all saved
                // entries have been handed over.
                for (com.google.firebase.firestore.b_2 document2 : (ArrayList<com.google.firebase.firestore.b_2>) (ArrayList) ((com.google.firebase.firestore.i_2) saveCloud.getResult()).d()) {
                    userDoc.d("folders")
                        .document(document2.i())
                        .l(document2.e(), FirestoreSetOptions.MERGE);
                }
                break;
        }
    }
}
