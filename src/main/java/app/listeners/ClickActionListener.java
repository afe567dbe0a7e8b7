/*
 * Turns a click into one action chosen by the kind that each constructor fixes, with the
 * constructor's argument kept as source and cast back in onClick. Kinds 0 to 15 each belong to one
 * constructor, though the numbers don't follow constructor order: the expandable views take 11,
 * the button holder 12, the offer row 13 and the upgrade card 14. The help, search, settings and
 * share-instructions screens share one close behaviour, while the other kinds toggle, navigate,
 * request a permission or signal a view model.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SearchActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.ShareInstructionsActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.google.android.material.button.MaterialButton;

import app.ui.OnboardingExtensionsFragment;
import app.ui.ScannerTabFragment;
import app.ui.binding.CheckboxRowViews;
import app.ui.items.ButtonHolder;
import app.ui.items.OfferRowHolder;
import app.ui.items.SavedItemViewHolder;
import app.ui.items.UpgradeCardViewHolder;
import forms.TextFieldHolder;
import views.ExpandableViews;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Value 15, and any value not matched by a case, falls to the default branch, which casts the
     * source to a text field holder.
     */
    public final int kind;

    public final Object source;

    public ClickActionListener(CheckboxRowViews source) {
        this.kind = 0;

        this.source = source;
    }

    public ClickActionListener(MainActivity source) {
        this.kind = 1;

        this.source = source;
    }

    public ClickActionListener(HelpActivity source) {
        this.kind = 2;

        this.source = source;
    }

    public ClickActionListener(HomeActivity source) {
        this.kind = 3;

        this.source = source;
    }

    public ClickActionListener(OnboardingActivity source) {
        this.kind = 4;

        this.source = source;
    }

    public ClickActionListener(SearchActivity source) {
        this.kind = 5;

        this.source = source;
    }

    public ClickActionListener(SettingsActivity source) {
        this.kind = 6;

        this.source = source;
    }

    public ClickActionListener(ShareInstructionsActivity source) {
        this.kind = 7;

        this.source = source;
    }

    public ClickActionListener(OnboardingExtensionsFragment source) {
        this.kind = 8;

        this.source = source;
    }

    public ClickActionListener(ScannerTabFragment source) {
        this.kind = 9;

        this.source = source;
    }

    public ClickActionListener(SavedItemViewHolder source) {
        this.kind = 10;

        this.source = source;
    }

    public ClickActionListener(UpgradeCardViewHolder source) {
        this.kind = 14;

        this.source = source;
    }

    public ClickActionListener(ButtonHolder source) {
        this.kind = 12;

        this.source = source;
    }

    public ClickActionListener(OfferRowHolder source) {
        this.kind = 13;

        this.source = source;
    }

    public ClickActionListener(ExpandableViews source) {
        this.kind = 11;

        this.source = source;
    }

    public ClickActionListener(TextFieldHolder source) {
        this.kind = 15;

        this.source = source;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((CheckboxRowViews) this.source).checkBox.toggle();
                break;


            case 1:
                ((MainActivity) this.source).updateManager.launchUpdate();
                break;
            case 2:
                // When this activity is the task's root, finishing it alone would leave the task
                // with no screen, so the home activity is started first; otherwise finish returns
                // to whatever lies below. The search, settings and share-instructions cases repeat
                // this pattern.
                if (((HelpActivity) this.source).isTaskRoot()) {
                    ((HelpActivity) this.source).startActivity(new Intent(((HelpActivity) this.source), HomeActivity.class));
                }
                ((HelpActivity) this.source).finish();
                break;
            case 3:
                ((HomeActivity) this.source).startActivity(new Intent(((HomeActivity) this.source), EditQRCodeActivity.class));
                break;
            // Delegates to the current onboarding page, passing the activity and the next button,
            // so each page decides what its next click does.
            case 4:
                ((OnboardingActivity) this.source).currentPage.onNextClick((OnboardingActivity) this.source, (MaterialButton) ((OnboardingActivity) this.source).binding.nextButton);
                break;
            case 5:
                if (((SearchActivity) this.source).isTaskRoot()) {
                    ((SearchActivity) this.source).startActivity(new Intent(((SearchActivity) this.source), HomeActivity.class));
                }
                ((SearchActivity) this.source).finish();
                break;
            case 6:
                if (((SettingsActivity) this.source).isTaskRoot()) {
                    ((SettingsActivity) this.source).startActivity(new Intent(((SettingsActivity) this.source), HomeActivity.class));
                }
                ((SettingsActivity) this.source).finish();
                break;
            case 7:
                if (((ShareInstructionsActivity) this.source).isTaskRoot()) {
                    ((ShareInstructionsActivity) this.source).startActivity(new Intent(((ShareInstructionsActivity) this.source), HomeActivity.class));
                }
                ((ShareInstructionsActivity) this.source).finish();
                break;
            case 8:
                ((OnboardingExtensionsFragment) this.source).goToNextPage();
                break;
            case 9:
                // Reads the scanner's flashOn flag to pick the direction, then sets the toolbar
                // icon to the new state: flash_off after turning the light off, flash_on after
                // turning it on.
                ScannerFragment scannerFragment = ((ScannerTabFragment) this.source).scannerFragment;
                if (scannerFragment.flashOn) {
                    scannerFragment.turnFlashOff();
                    ((Toolbar) ((ScannerTabFragment) this.source).binding.toolbar).setNavigationIcon(R.drawable.ic_flash_off_24px);
                } else {
                    scannerFragment.turnFlashOn();
                    ((Toolbar) ((ScannerTabFragment) this.source).binding.toolbar).setNavigationIcon(R.drawable.ic_flash_on_24px);
                }

                break;
            case 10:
                // Only an item whose child exists and whose key is not "*" is opened; it is
                // published to openedItem, and any non-null selection is reset to null. Every
                // other case, including a null item, is handled as a long click.
                if (((SavedItemViewHolder) this.source).item != null && ((SavedItemViewHolder) this.source).item.child != null && !((SavedItemViewHolder) this.source).item.child.key.equals("*")) {
                    ((SavedItemViewHolder) this.source).viewModel.navigation.openedItem.setValue(((SavedItemViewHolder) this.source).item.child);
                    if (((SavedItemViewHolder) this.source).viewModel.uiState.selection.getValue() != null) {
                        ((SavedItemViewHolder) ClickActionListener.this.source).viewModel.uiState.selection.setValue(null);
                    }
                } else {
                    ((SavedItemViewHolder) this.source).onLongClick(v);
                }
                break;
            case 11:
                // Sets the root's height to fill its parent and hides the show-more text; nothing
                // here shrinks it back, so the expansion is one-way.
                ViewGroup.LayoutParams layoutParams = ((ExpandableViews) this.source).getRoot().getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((ExpandableViews) this.source).getRoot().setLayoutParams(layoutParams);
                ((TextView) ((ExpandableViews) this.source).showMoreText).setVisibility(View.GONE);
                break;
            // Requests fine location with request code 2; the answer arrives in that fragment's
            // permission-result callback under the same code.
            case 12:
                ((ButtonHolder) this.source).fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                break;
            // Opens the link held in the bound ad's source field.
            case 13:
                ((OfferRowHolder) this.source).openLink(((OfferRowHolder) this.source).ad.source);
                break;
            // Null is the only value written; the click is conveyed by the update of upgradeClick
            // itself.
            case 14:
                ((UpgradeCardViewHolder) this.source).viewModel.uiState.upgradeClick.setValue(null);
                break;
            // Clears any error shown on the input layout when the field is clicked.
            default:
                ((TextFieldHolder) this.source).inputLayout.setError(null);
                break;
        }
    }


}
