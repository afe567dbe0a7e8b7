/*
 * Routes one switch listener to three screens, picking the branch by the kind its constructor
 * sets: 0 for the mobile extension activity, 1 for the alerts onboarding fragment and 2 for the
 * search onboarding fragment. On the activity it updates the status label and background. Then,
 * unless the activity says code is moving the switch, it starts a confirmation flow whose outcome
 * is settled in other listeners. On the two fragments it restyles the watch chip between its
 * "watch" and "watching" looks, swaps the guidance text and enables or disables the onboarding
 * Next button. The target is kept as Object and cast back per kind, so kind and target must always
 * agree.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;

import app.auth.ResultCallback;
import dialogs.InstructionsDialogBuilder;
import app.ui.OnboardingAlertsFragment;
import app.ui.OnboardingSearchFragment;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.google.android.material.chip.Chip;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set only by the constructors, to 0, 1 or 2; the switch in onCheckedChanged has no default,
     * so any other value would make a change do nothing.
     */
    public final int kind;
    /**
     * Holds the activity or fragment whose class matches kind; the cast in each branch relies on
     * that pairing and throws ClassCastException if it is broken.
     */
    public final Object target;

    public CheckedChangeHandler(ExtensionsMobileActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public CheckedChangeHandler(OnboardingSearchFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public CheckedChangeHandler(OnboardingAlertsFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Starts as a color resource id, which case 0 uses as a background resource; case 1
        // overwrites it with a resolved color int, so what it holds depends on the branch.
        int primaryColor = R.color.tordera_primary;
        switch (this.kind) {
            case 0: {
                ExtensionsMobileActivity activity = (ExtensionsMobileActivity) this.target;
                ((AppCompatTextView) activity.binding.statusText).setText(
                        isChecked ? R.string.pref_on : R.string.pref_off);
                int bgColor = isChecked ? primaryColor : R.color.grey_400;
                ((FrameLayout) activity.binding.statusContainer).setBackgroundResource(bgColor);
                // MobileExtensionCallback sets isUpdatingSwitch while it flips the switch back
                // after a failed flow; checking it here stops that revert from opening the flow
                // again, while the label and color above still follow the reverted state.
                if (!activity.isUpdatingSwitch) {
                    // Before Android 12 a dialog is shown whose positive button passes isChecked
                    // to OpenSettingsClickListener and whose negative button goes to ClickHandler;
                    // otherwise showMobileInstructions reports to a MobileExtensionCallback, which
                    // saves the preference on success or reverts the switch on failure.
                    if (ExtensionsMobileActivity.isBeforeAndroid12()) {
                        InstructionsDialogBuilder dialogBuilder = new InstructionsDialogBuilder(activity);
                        dialogBuilder.setTitle(R.string.one_more_step);
                        dialogBuilder.setIcon(R.drawable.ic_warning_24px);
                        String message = isChecked
                                ? activity.getString(R.string.one_more_step_enable)
                                : activity.getString(R.string.one_more_step_disable);
                        dialogBuilder.setMessage(message);
                        dialogBuilder.setPositiveButton(R.string.got_it,
                                new OpenSettingsClickListener(activity, isChecked));
                        dialogBuilder.setNegativeButton(R.string.cancel, new ClickHandler(activity));
                        // A non-cancelable dialog can only be left through one of its two buttons,
                        // so one of the two listeners always runs.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    } else {
                        ResultCallback listener = new MobileExtensionCallback(activity, isChecked);
                        ExtensionsMobileActivity.showMobileInstructions(activity, listener);
                    }
                }
                break;
            }

            case 1: {
                OnboardingAlertsFragment fragment = (OnboardingAlertsFragment) this.target;
                // The off styling is applied only when the chip was unchecked and skipping is not
                // allowed; with canSkip true an uncheck falls into the else branch, which sets the
                // chip back to checked, shows the success text and enables Next.
                if (!isChecked && !fragment.canSkip) {
                    ((Chip) fragment.binding.watchChip).setChecked(false);
                    ((Chip) fragment.binding.watchChip).setText(R.string.watch);
                    Chip chip = (Chip) fragment.binding.watchChip;
                    // getColor turns the resource id into an ARGB int, because setTextColor takes
                    // a color value rather than a resource id.
                    primaryColor = fragment.getResources().getColor(R.color.tordera_primary);
                    chip.setTextColor(primaryColor);
                    ((Chip) fragment.binding.watchChip).setChipBackgroundColorResource(R.color.colorSurface);
                    ((Chip) fragment.binding.watchChip).setChipIconVisible(true);

                    ((TextView) fragment.binding.title).setText(R.string.onboarding_alerts_continue_warning);

                    ((ViewFlipper) fragment.binding.flipper).setDisplayedChild(0);
                    ((AppCompatTextView) fragment.binding.warningText).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) fragment.binding.helperText).setVisibility(View.VISIBLE);

                    ((OnboardingActivity) fragment.requireActivity()).setNextEnabled(false);
                } else {
                    ((Chip) fragment.binding.watchChip).setChecked(true);
                    ((Chip) fragment.binding.watchChip).setText(R.string.watching);
                    ((Chip) fragment.binding.watchChip).setTextColor(fragment.getResources().getColor(R.color.colorSurface));
                    ((Chip) fragment.binding.watchChip).setChipBackgroundColorResource(R.color.tordera_primary);
                    ((Chip) fragment.binding.watchChip).setChipIconVisible(false);

                    ((TextView) fragment.binding.title).setText(R.string.onboarding_alerts_success);

                    ((ViewFlipper) fragment.binding.flipper).setDisplayedChild(1);
                    ((AppCompatTextView) fragment.binding.warningText).setVisibility(View.INVISIBLE);
                    ((AppCompatTextView) fragment.binding.helperText).setVisibility(View.INVISIBLE);

                    ((OnboardingActivity) fragment.requireActivity()).setNextEnabled(true);
                }

                break;
            }

            case 2: {
                OnboardingSearchFragment fragment = (OnboardingSearchFragment) this.target;
                // Records the raw checked state before the canSkip rule below can reset the chip.
                fragment.hasChipSelection = isChecked;
                // When skipping is not allowed Next first follows the chip; the branches below set
                // it again, so their value is the one that lasts.
                if (!fragment.canSkip) {
                    ((OnboardingActivity) fragment.requireActivity()).setNextEnabled(isChecked);
                }

                // Same rule as the alerts case: only an uncheck with canSkip false shows the off
                // state, and here the instructions text changes instead of a flipper.
                if (!isChecked && !fragment.canSkip) {
                    ((Chip) fragment.binding.watchChip).setChecked(false);
                    ((Chip) fragment.binding.watchChip).setText(R.string.watch);
                    ((Chip) fragment.binding.watchChip).setTextColor(fragment.getResources().getColor(R.color.tordera_primary));
                    ((Chip) fragment.binding.watchChip).setChipBackgroundColorResource(R.color.colorSurface);
                    ((Chip) fragment.binding.watchChip).setChipIconVisible(true);

                    ((TextView) fragment.binding.instructions).setText(R.string.onboarding_search_watch_instructions);

                    ((OnboardingActivity) fragment.requireActivity()).setNextEnabled(false);
                } else {
                    ((Chip) fragment.binding.watchChip).setChecked(true);
                    ((Chip) fragment.binding.watchChip).setText(R.string.watching);
                    ((Chip) fragment.binding.watchChip).setTextColor(fragment.getResources().getColor(R.color.colorSurface));
                    ((Chip) fragment.binding.watchChip).setChipBackgroundColorResource(R.color.tordera_primary);
                    ((Chip) fragment.binding.watchChip).setChipIconVisible(false);

                    ((TextView) fragment.binding.instructions).setText(R.string.onboarding_search_watch_success);

                    ((OnboardingActivity) fragment.requireActivity()).setNextEnabled(true);
                }

                break;
            }
        }
    }
}
