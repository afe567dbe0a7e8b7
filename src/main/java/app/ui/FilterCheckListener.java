/*
 * Toggles one retailer's line on the prospector charts from a checkbox. The key, color and alpha
 * are fixed when the listener is built, so each retailer row needs its own instance.
 */
package app.ui;

import android.widget.CompoundButton;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ProspectorFragment owner;

    public final String key;
    public final int color;
    public final float alpha;

    public FilterCheckListener(ProspectorFragment prospectorFragment, String key, int colors, float alpha) {
        this.owner = prospectorFragment;
        this.key = key;
        this.color = colors;
        this.alpha = alpha;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProspectorFragment prospectorFragment = this.owner;
        String key = this.key;
        int color = this.color;
        float alpha = this.alpha;
        // Checking draws the retailer on both the small and the large chart; unchecking passes
        // only the key, since hideRetailer2 takes no chart. Either way updateRetailerVisibility
        // runs afterwards.
        if (isChecked) {
            prospectorFragment.chartController.showRetailerOnChart(prospectorFragment.chartController.smallChart, key, color, alpha);
            prospectorFragment.chartController.showRetailerOnChart(prospectorFragment.chartController.largeChart, key, color, alpha);
        } else {
            prospectorFragment.chartController.hideRetailer2(key);
        }
        prospectorFragment.updateRetailerVisibility();
    }
}
