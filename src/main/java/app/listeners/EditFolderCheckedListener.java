/*
 * Handles two kinds of switch toggle on the folder-edit screen, and kind picks the behaviour. With
 * kind 0, turning the switch on while the activity has no email address opens a dialog that asks
 * for one. Any other kind swaps the alert-type panels between hot deals and price drops through
 * the activity's binding. The dialog's button handlers receive the activity, and the OK handler
 * also gets the text field.
 */
package app.listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;

import app.ui.binding.EditFolderBinding;
import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;

public final class EditFolderCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 runs the email-address prompt, and any other value
     * runs the alert-type toggle.
     */
    public final int kind;
    public final EditFolderActivity activity;

    public EditFolderCheckedListener(EditFolderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                EditFolderActivity editFolderActivity = this.activity;
                // The prompt appears only when the switch goes on and no address is stored yet.
                // Turning the switch off, or on with an address already set, does nothing here.
                if (isChecked && editFolderActivity.emailAddress == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) editFolderActivity.getSystemService("layout_inflater");
                    View inflate = layoutInflater.inflate(R.layout.email_address_input, null);
                    inflate.requestFocus();
                    EditText editText = (EditText) inflate.findViewById(R.id.email);
                    String email = editFolderActivity.emailAddress;
                    if (email != null) {
                        editText.setText(email);
                    }
                    InstructionsDialogBuilder builder = new InstructionsDialogBuilder(editFolderActivity);
                    builder.setTitle(R.string.where_to_email_you);
                    builder.params.c = R.drawable.ic_email_24px;
                    builder.params.v = inflate;
                    AlertController.b_2 alertParams = builder.params;
                    alertParams.u = 0;
                    // OK gets the activity and the EditText, so its handler can read the typed
                    // address. Cancel gets only the activity.
                    builder.setPositiveButton(R.string.ok, new DialogClickHandler(editFolderActivity, editText));
                    CancelHandler cancelHandler = new CancelHandler(editFolderActivity);
                    AlertController.b_2 cancelParams = builder.params;
                    cancelParams.o = cancelHandler;
                    Dialog dialog = builder.create();
                    dialog.getWindow().setSoftInputMode(4);
                    // A failure from show() is logged and swallowed, so no dialog appears and
                    // nothing here reverts the switch.
                    try {
                        dialog.show();
                        return;
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        return;
                    }
                }
                return;
            default:
                EditFolderActivity editFolderActivity2 = this.activity;
                // Checked selects the hot-deals layout: child 0 of the switcher, with the
                // hot-deals options as the only visible one of the four option groups.
                if (isChecked) {
                    editFolderActivity2.binding.alertTypeSwitcher.setDisplayedChild(0);
                    editFolderActivity2.binding.hotDealsOptions.setVisibility(View.VISIBLE);
                    editFolderActivity2.binding.priceOptions.setVisibility(View.GONE);
                    editFolderActivity2.binding.targetPriceOptions.setVisibility(View.GONE);
                    editFolderActivity2.binding.discountOptions.setVisibility(View.GONE);
                    editFolderActivity2.binding.alertTypeDescription.setText(R.string.alerts_for_hot_deals);
                    // Blank search terms are filled with the folder name. For example, a folder
                    // named "headphones" with empty terms gets "headphones"; existing terms are
                    // never overwritten.
                    if (TextUtils.isEmpty(editFolderActivity2.binding.searchTerms.getText().toString())) {
                        EditFolderBinding binding = editFolderActivity2.binding;
                        binding.searchTerms.setText(binding.folderName.getText().toString());
                        return;
                    }
                    return;
                }
                // Unchecked selects child 1 and hides all four option groups, including hot deals,
                // and leaves the search terms as they are.
                editFolderActivity2.binding.alertTypeSwitcher.setDisplayedChild(1);
                editFolderActivity2.binding.hotDealsOptions.setVisibility(View.GONE);
                editFolderActivity2.binding.priceOptions.setVisibility(View.GONE);
                editFolderActivity2.binding.targetPriceOptions.setVisibility(View.GONE);
                editFolderActivity2.binding.discountOptions.setVisibility(View.GONE);
                editFolderActivity2.binding.alertTypeDescription.setText(R.string.alerts_for_price_drops);
                return;
        }
    }
}
