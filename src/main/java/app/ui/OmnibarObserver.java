/*
 * Reacts to observed values for the omnibar, and kind picks what m does with the new value t. It
 * can refresh the omnibar, refresh the title, set the title chip's text and colour, shrink the
 * chip when the title clears, or switch the chip icon by load progress. t is cast to String for
 * kinds 2 and 4, and to Integer for any kind outside 0 to 5.
 */
package app.ui;

import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.google.android.material.chip.Chip;

public final class OmnibarObserver implements androidx.lifecycle.u_2 {

    public final int kind;
    public final OmnibarFragment fragment;

    public OmnibarObserver(OmnibarFragment fragment, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so fragment is assigned whatever kind is.
        switch (kind) {
            default:
                this.fragment = fragment;
        }
    }

    @Override
    public final void m(Object t) {
        switch (kind) {
            case 0:
                fragment.updateOmnibar();
                break;
            case 1:
                fragment.updateOmnibar();
                break;
            case 2: {
                String title = (String) t;
                if (title != null) {
                    ((Chip) fragment.binding.titleChip).setText(title);
                    ((Chip) fragment.binding.titleChip).setChipBackgroundColorResource(R.color.tordera_primary);
                } else {
                    ((Chip) fragment.binding.titleChip).setText(R.string.app_name);
                    ((Chip) fragment.binding.titleChip).setChipBackgroundColorResource(R.color.grey_300);
                }
                // The chip is marked active only when it is visible and at full horizontal scale,
                // so a hidden or shrunk chip keeps its current state.
                if (((Chip) fragment.binding.titleChip).getVisibility() == View.VISIBLE && ((Chip) fragment.binding.titleChip).getScaleX() == 1.0F) {
                    fragment.setChipActive(true);
                }
                break;
            }
            case 3:
            case 5:
                fragment.updateTitle();
                break;
            case 4: {
                fragment.updateTitle();
                String title = (String) t;
                if (title == null) {
                    // The shrink starts only while either scale is above zero, so an already
                    // collapsed chip is not animated again.
                    if (((Chip) fragment.binding.titleChip).getScaleX() > 0.0F || ((Chip) fragment.binding.titleChip).getScaleY() > 0.0F) {
                        ((Chip) fragment.binding.titleChip).animate().scaleX(0.0F).scaleY(0.0F).start();
                    }
                    fragment.setChipActive(false);
                }
                break;
            }
            default: {
                Integer progress = (Integer) t;
                // The progress icon shows only for values 0 to 99; e.g. 42 shows it, while null,
                // -1 and 100 bring back the app icon.
                if (progress == null || progress < 0 || progress >= 100) {
                    ((Chip) fragment.binding.titleChip).setChipIconResource(R.drawable.app_icon);
                } else {
                    ((Chip) fragment.binding.titleChip).setChipIcon(fragment.progressIcon);
                }
            }
        }
    }
}
