/*
 * Dialog buttons given one of these close the dialog and run no other code; the kind value changes
 * nothing, since both branches are empty.
 */
package app.listeners;

import android.content.DialogInterface;

// a reusable, do-nothing DialogInterface.OnClickListener
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * Shared instances let every dialog reuse the same listener instead of creating one per
     * button.
     */
    public static final NoOpClickListener ZERO_INSTANCE = new NoOpClickListener(0);
    public static final NoOpClickListener ONE_INSTANCE = new NoOpClickListener(1);

    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                // no-op
                break;
            }

            default: {
                // no-op
                break;
            }
        }
    }
}
