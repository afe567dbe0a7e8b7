/*
 * Dialog button listener with one shared instance; a click does nothing except read a constant
 * from the onboarding fragment.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = OnboardingExtensionsFragment.DEFAULT_ID;
    }
}
