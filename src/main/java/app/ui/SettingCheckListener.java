/*
 * Routes a checked change to one prospector setting chosen by switchId. Ids 0 to 2 copy the state
 * of the matching filter switch into the view model's priceType, used or rating filter. Id 3 shows
 * or hides the all-retailers series keyed "*" on both charts. Any other id scrolls to the online
 * header, stores isChecked as the online filter and restyles the tapped chip.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ProspectorFragment parent;
    public final int switchId;

    public SettingCheckListener(ProspectorFragment parent, int switchId) {
        this.switchId = switchId;
        this.parent = parent;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (switchId) {

            case 0:
                // Cases 0 to 2 read the switch from the fragment's binding rather than isChecked.
                this.parent.viewModel.report.filters.priceType.enabled.j(((SwitchMaterial) this.parent.binding.filters.priceTypeSwitch).isChecked());
                break;

            case 1:
                this.parent.viewModel.report.filters.used.enabled.j(((SwitchMaterial) this.parent.binding.filters.usedSwitch).isChecked());
                break;

            case 2:
                this.parent.viewModel.report.filters.rating.enabled.j(((SwitchMaterial) this.parent.binding.filters.ratingSwitch).isChecked());
                break;

            case 3:
                if (isChecked) {
                    int color = this.parent.getResources().getColor(R.color.tordera_primary);
                    // Alpha is passed as null here, unlike the float FilterCheckListener passes,
                    // so showRetailerOnChart's alpha parameter takes an object.
                    parent.chartController.showRetailerOnChart(parent.chartController.smallChart, "*", color, null);
                    parent.chartController.showRetailerOnChart(parent.chartController.largeChart, "*", color, null);
                } else {
                    parent.chartController.hideRetailer2("*");
                }
                parent.updateRetailerVisibility();
                break;

            default:
                SavedItem savedItem = ProspectorFragment.pendingSavedItem;
                this.parent.scrollToOnlineHeader();

                this.parent.viewModel.report.filters.online.enabled.j(isChecked);

                // buttonView must be a Chip, or the cast throws ClassCastException.
                this.parent.updateRetailerChip((Chip) buttonView, this.parent.viewModel.report.filters.online);
                break;
        }
    }
}
