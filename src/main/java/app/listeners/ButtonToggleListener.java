/*
 * Shows or hides one plan option's details panel in UpgradeToProActivity when a MaterialButton's
 * checked flag changes, with kind choosing which of seven options, or the feature section for any
 * other value. Each call first has the activity animate layout changes on the binding's container,
 * then sets the panel to 0 (View.VISIBLE) when checked and 8 (View.GONE) when not. For the seven
 * option cases, a button that becomes checked is also passed to the activity's resetPlanButtons.
 */
package app.listeners;

import android.view.ViewGroup;

import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.google.android.material.button.MaterialButton;

/**
 * One instance is made per toggleable row; kind and activity are fixed at construction and kept
 * for the listener's life.
 */
public final class ButtonToggleListener implements MaterialButton.a_2 {

    /**
     * 0 to 6 pick the first through seventh option panels; any other value, negatives included,
     * falls to the feature-details branch.
     */
    public final int kind;
    public final UpgradeToProActivity activity;

    public ButtonToggleListener(UpgradeToProActivity activity, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so every kind stores the activity the same way.
        switch (kind) {
            default:
                this.activity = activity;
                return;
        }
    }

    @Override
    public final void a(MaterialButton materialButton,
                        boolean checked) {
        // Checked maps to 0 and unchecked to 8, e.g. checked=false gives View.GONE, which hides
        // the panel and frees its layout space.
        int visible = 0;
        switch (kind) {
            case 0: {
                UpgradeToProActivity activity_1 = activity;
                // Called before the visibility change so the container can animate the layout
                // shift that follows.
                activity_1.animateLayoutChanges((ViewGroup)
                        activity_1.binding.container);
                activity_1.binding.firstOption.details.setVisibility(!checked ? 8 : visible);
                // Only a newly checked button triggers resetPlanButtons; unchecking just hides the
                // details.
                if (checked) {
                    activity_1.resetPlanButtons(materialButton);
                }
                return;
            }
            case 1: {
                UpgradeToProActivity activity_2 = activity;
                activity_2.animateLayoutChanges((ViewGroup)
                        activity_2.binding.container);
                activity_2.binding.secondOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_2.resetPlanButtons(materialButton);
                }
                return;
            }
            case 2: {
                UpgradeToProActivity activity_3 = activity;
                activity_3.animateLayoutChanges((ViewGroup)
                        activity_3.binding.container);
                activity_3.binding.thirdOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_3.resetPlanButtons(materialButton);
                }
                return;
            }
            case 3: {
                UpgradeToProActivity activity_4 = activity;
                activity_4.animateLayoutChanges((ViewGroup)
                        activity_4.binding.container);
                activity_4.binding.fourthOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_4.resetPlanButtons(materialButton);
                }
                return;
            }
            case 4: {
                UpgradeToProActivity activity_5 = activity;
                activity_5.animateLayoutChanges((ViewGroup)
                        activity_5.binding.container);
                activity_5.binding.fifthOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_5.resetPlanButtons(materialButton);
                }
                return;
            }
            case 5: {
                UpgradeToProActivity activity_6 = activity;
                activity_6.animateLayoutChanges((ViewGroup)
                        activity_6.binding.container);
                activity_6.binding.sixthOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_6.resetPlanButtons(materialButton);
                }
                return;
            }
            case 6: {
                UpgradeToProActivity activity_7 = activity;
                activity_7.animateLayoutChanges((ViewGroup)
                        activity_7.binding.container);
                activity_7.binding.seventhOption.details.setVisibility(!checked ? 8 : visible);
                if (checked) {
                    activity_7.resetPlanButtons(materialButton);
                }
                return;
            }
            // Drives two views, featureDetails and featureFooter, together and never calls
            // resetPlanButtons.
            default: {
                UpgradeToProActivity activity_8 = activity;
                activity_8.animateLayoutChanges((ViewGroup)
                        activity_8.binding.container);
                activity_8.binding.featureDetails.setVisibility((checked) ?
                        0 : 8);
                activity_8.binding.featureFooter.setVisibility(!checked ? 8 : visible);
                return;
            }
        }
    }
}
