/*
 * Reacts to a cancelled dialog by turning off the address switch and showing the no-address string
 * in the address text, on either an AlertOptionsActivity or an EditFolderActivity binding. The
 * constructor used sets kind, and onCancel casts target back to the matching activity type.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;

public final class CancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelHandler(AlertOptionsActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public CancelHandler(EditFolderActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                AlertOptionsActivity activity = (AlertOptionsActivity) target;
                activity.binding.addressSwitch.setChecked(false);
                activity.binding.addressText.setText(R.string.no_address_provided);
                return;
            }
            // Only the two constructors set kind, so it is 0 or 1 and this branch always sees an
            // EditFolderActivity.
            default: {
                EditFolderActivity activity_1 = (EditFolderActivity) target;
                activity_1.binding.addressSwitch.setChecked(false);
                activity_1.binding.addressText.setText(R.string.no_address_provided);
                return;
            }
        }
    }
}
