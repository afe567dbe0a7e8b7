/*
 * Opens a dialog showing the barcode types layout, with a single OK button, when a view is
 * clicked, using the context of the owning onboarding fragment.
 */
package app.ui;

import android.view.View;

import com.zalvaza.qrcodereader.R;

import dialogs.InstructionsDialogBuilder;

public final class BarcodeTypesClickListener implements View.OnClickListener {
    /**
     * OnboardingBeginFragment sets this to 1 for the QR-reader layout and to 0 otherwise, and
     * every value leads to the same dialog.
     */
    public final int type;
    public final OnboardingBeginFragment fragment;

    public BarcodeTypesClickListener(OnboardingBeginFragment onboardingBeginFragment, int type) {
        this.type = type;
        this.fragment = onboardingBeginFragment;
    }

    @Override
    public final void onClick(View view) {
        // both onboarding layouts show the same barcode types dialog
        switch (this.type) {
            case 0: {
                // getContext() returns null once the fragment is detached, so this needs clicks to
                // arrive while the fragment is attached.
                InstructionsDialogBuilder builder = new InstructionsDialogBuilder(this.fragment.getContext());
                builder.setView(R.layout.barcode_types);
                // No listener is given, so pressing OK runs no extra code.
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                return;
            }
            default: {
                InstructionsDialogBuilder builder = new InstructionsDialogBuilder(this.fragment.getContext());
                builder.setView(R.layout.barcode_types);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                return;
            }
        }
    }
}
