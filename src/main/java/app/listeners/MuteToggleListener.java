/*
 * Writes the notification and folder choices for a saved item back to its document reference when
 * a switch or checkbox changes. Mode 0 handles the push switch, mode 1 the email switch, and any
 * other mode a folder checkbox whose tag holds the folder value. Each mute write stores a mutePush
 * or muteEmail flag that is the inverse of the checked state, and in the same write maps the older
 * mute key to FieldOps.DELETE. The email switch first asks for an address when none is known,
 * leaving OK to DialogClickHandler and cancel to CancelHandler.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;

import java.util.Arrays;
import java.util.HashMap;

import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;
import store.FieldOps;
import store.WriteOptions;

public class MuteToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final int mode;
    private final AlertOptionsActivity activity;

    public MuteToggleListener(AlertOptionsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = 0;
        switch (mode) {
            case 0: {
                AlertOptionsActivity a = this.activity;
                HashMap<String, Object> mute = new HashMap<>();
                // Checked means notifications are on, so checking the switch stores mutePush as
                // false.
                mute.put("mutePush", !isChecked);
                mute.put("mute", FieldOps.DELETE);
                a.itemRef.l(mute, WriteOptions.MERGE);
                return;
            }
            case 1: {
                AlertOptionsActivity a = this.activity;
                // Turning email on with no known address opens the address prompt. No write
                // happens here; what follows depends on the dialog's handlers.
                if (isChecked && a.emailAddress == null) {
                    LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogContentViews = inflater.inflate(R.layout.email_address_input, null);
                    dialogContentViews.requestFocus();
                    EditText emailInput = dialogContentViews.findViewById(R.id.email);
                    if (a.emailAddress != null) {
                        emailInput.setText(a.emailAddress);
                    }

                    InstructionsDialogBuilder dialogBuilder = new InstructionsDialogBuilder(a);
                    dialogBuilder.setTitle(R.string.where_to_email_you);
                    AlertController.AlertParams params = dialogBuilder.params;
                    params.c = R.drawable.ic_email_24px;
                    params.v = dialogContentViews;
                    params.u = 0;
                    dialogBuilder.setPositiveButton(R.string.ok, new DialogClickHandler(a, emailInput));
                    CancelHandler cancelHandler = new CancelHandler(a);
                    dialogBuilder.params.o = cancelHandler;

                    Dialog saveDialog = dialogBuilder.create();
                    // The soft input mode is set before show, so the keyboard opens together with
                    // the dialog.
                    saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // A failure to show the dialog is logged instead of thrown.
                    try {
                        saveDialog.show();
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                } else if (a.emailAddress != null) {
                    HashMap<String, Object> mute2 = new HashMap<>();
                    mute2.put("muteEmail", !isChecked);
                    mute2.put("mute", FieldOps.DELETE);
                    a.itemRef.l(mute2, WriteOptions.MERGE);
                }
                return;
            }
            default:
                AlertOptionsActivity a = this.activity;
                // The checkbox tag must hold the folder value. Checking adds it to the folders
                // array; unchecking removes it through the array-remove operation.
                com.google.firebase.firestore.a_2 folderUpdate = (com.google.firebase.firestore.a_2) buttonView.getTag();
                if (isChecked) {
                    a.itemRef.m("folders", FieldOps.arrayUnion(folderUpdate));
                } else {
                    a.itemRef.m("folders", new FieldOps.ArrayRemove(Arrays.asList(new Object[]{folderUpdate})));
                }

                // Stops at the first checked folder
                for (; i < a.binding.folders.getChildCount(); i++) {
                    ViewGroup view = (ViewGroup) a.binding.folders.getChildAt(i);
                    CheckBox value = view.findViewById(R.id.checkbox);
                    if (value.isChecked()) {
                        break;
                    }
                }
        }
    }
}
