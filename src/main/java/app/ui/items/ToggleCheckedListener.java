/*
 * Expands or collapses one alert item's details section as the item's more button is checked or
 * unchecked, for a RetailerAlertsViewHolder.
 */
package app.ui.items;

import android.view.View;

import app.ui.binding.MessageItemBinding;

import com.google.android.material.button.MaterialButton;

public final class ToggleCheckedListener implements MaterialButton.OnCheckedChangeListener {
    public final RetailerAlertsViewHolder holder;
    public final MessageItemBinding binding;

    public ToggleCheckedListener(RetailerAlertsViewHolder holder, MessageItemBinding binding) {
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(MaterialButton button, boolean isChecked) {
        MessageItemBinding binding = this.binding;

        // Unchecked uses GONE, so the hidden details take no space in the layout.
        binding.details.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
