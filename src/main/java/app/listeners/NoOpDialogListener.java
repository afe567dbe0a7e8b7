/*
 * Takes no action on a dialog click. An AlertDialog button already dismisses its dialog after the
 * listener returns, so these listeners fit buttons that should only close the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui.SearchAlertFragment;
import com.zalvaza.tordera.activities.EditQRCodeActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * FIRST (kind 0) and SECOND (kind 1) are shared instances; both branches read a static field
     * and return.
     */
    public static final NoOpDialogListener FIRST = new NoOpDialogListener(0);
    public static final NoOpDialogListener SECOND = new NoOpDialogListener(1);

    public NoOpDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                int ignored = EditQRCodeActivity.z;
                return;
            }
            default: {
                int ignored = SearchAlertFragment.DEFAULT_SORT_ORDER;
                return;
            }
        }
    }
}
