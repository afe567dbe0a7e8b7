/*
 * Handles dialog clicks for EditQRCodeActivity, with kind picking the action. Kind 0 finishes the
 * activity, kind 1 calls e() on documentRef when it is set and then finishes, and any other kind
 * records the chosen index and dismisses the dialog.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalvaza.tordera.activities.EditQRCodeActivity;

public final class EditQRCodeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditQRCodeActivity activity;

    public EditQRCodeClickListener(EditQRCodeActivity editQRCodeActivity, int kind) {
        this.kind = kind;
        this.activity = editQRCodeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                int ignored = EditQRCodeActivity.z;
                activity.finish();
                return;
            }
            case 1: {
                EditQRCodeActivity editQRCodeActivity = this.activity;
                com.google.firebase.firestore.a_2 registration = editQRCodeActivity.documentRef;
                if (registration != null) {
                    registration.e();
                }
                editQRCodeActivity.finish();
                return;
            }
            default: {
                EditQRCodeActivity editQRCodeActivity = this.activity;
                // For a list dialog, which is the tapped item's position. selectedChoice keeps it,
                // so the e1_2 task posted 200 ms after the dismiss runs with that value already
                // stored.
                editQRCodeActivity.selectedChoice = which;
                dialogInterface.dismiss();
                editQRCodeActivity.binding.root.postDelayed(new androidx.appcompat.widget.e1_2(editQRCodeActivity), 200L);
                return;
            }
        }
    }
}
