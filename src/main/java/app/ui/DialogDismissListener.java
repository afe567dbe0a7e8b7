/*
 * Runs one of three actions when a dialog is dismissed, chosen by the constructor that built the
 * listener: advance the onboarding extensions step after a delay, uncheck a product's flag button,
 * or finish the password recovery activity with a result.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.firebase.ui.auth.ui.email.RecoverPasswordActivity;

import app.ui.binding.ItemProductBinding;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    /**
     * Holds the constructor's argument, which onDismiss casts back according to type; each
     * constructor sets type and target together so that they match.
     */
    public final Object target;

    public DialogDismissListener(OnboardingExtensionsFragment onboardingExtensionsFragment) {
        this.type = 0;
        this.target = onboardingExtensionsFragment;
    }

    public DialogDismissListener(ItemProductBinding itemProductBinding) {
        this.type = 1;
        this.target = itemProductBinding;
    }

    public DialogDismissListener(RecoverPasswordActivity recoverPasswordActivity) {
        this.type = 2;
        this.target = recoverPasswordActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.type;
        if (i == 0) {
            OnboardingExtensionsFragment fragment = (OnboardingExtensionsFragment) this.target;
            // The 500 ms post on the fragment's root view runs the advance after the dialog has
            // closed.
            fragment.binding.getRoot().postDelayed(new AdvanceRunnable(fragment, 1), 500L);
        } else if (i == 1) {
            ((ItemProductBinding) this.target).flagButton.setChecked(false);
        } else {
            Activity activity = (RecoverPasswordActivity) this.target;
            // -1 is Activity.RESULT_OK, so the calling screen receives success with an empty data
            // intent.
            activity.setResult(-1, new Intent());
            activity.finish();
        }
    }
}
