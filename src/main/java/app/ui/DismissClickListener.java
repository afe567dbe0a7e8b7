/*
 * Two shared dialog button listeners, DISMISS (kind 0) and DISMISS_ALT (kind 1), whose onClick
 * changes no state. WatchlistClickListener passes DISMISS as the cancel button of its
 * stop-watching dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener
implements DialogInterface.OnClickListener {
    public static final DismissClickListener DISMISS = new DismissClickListener(0);
    public static final DismissClickListener DISMISS_ALT = new DismissClickListener(1);
    public final int kind;

    public DismissClickListener(int n) {
        this.kind = n;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                int state = SearchAlertFragment.INITIAL_STATE;
                return;
            }
            default:
                return;
        }
    }
}
