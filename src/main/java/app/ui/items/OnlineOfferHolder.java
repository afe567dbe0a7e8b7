package app.ui.items;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.zalvaza.qrcodereader.R;

import java.util.List;

import ads.ToggleVisibilityListener;
import ads.model.ChainedAdInfo;
import app.listeners.ClickActionListener;
import app.ui.binding.PanelBinding;
import transition.TransitionLoader;

/**
 * A retailer row of the online offers (item_online_retailer, PanelBinding variant 1). A tap or its
 * open button opens the offer; the more button shows or hides its details.
 */
public class OnlineOfferHolder extends OfferRowHolder {
    /** True while the adapter binds the row, so listeners can tell its changes from the user's. */
    public boolean isBinding;

    public OnlineOfferHolder(FragmentActivity activity, PanelBinding panel) {
        super(activity, panel.getRoot(), views(panel));
        this.recyclerView = activity.findViewById(R.id.recycler_view);
        this.transition = new TransitionLoader(activity).load(R.transition.animate_layout_changes);
        MaterialButton more = (MaterialButton) binding.more;
        more.setCheckable(true);
        more.e_4.add(new ToggleVisibilityListener(this));
        ((MaterialButton) binding.openLink).setOnClickListener(new ClickActionListener(this));
    }

    private static Views views(PanelBinding panel) {
        Views views = new Views();
        views.collapsibleContent = views.c = panel.viewOne;
        views.details = panel.containerOne;
        views.d = panel.buttonOne;
        views.f = panel.labelTwo;
        views.favicon = panel.inputOne;
        views.more = panel.buttonTwo;
        views.name = panel.progressOne;
        views.notes = panel.inputTwo;
        views.openLink = views.m = panel.inputThree;
        views.price = (TextView) panel.labelOne;
        views.progress = panel.containerTwo;
        return views;
    }

    /** Marks the row when its retailer is one of the selected ones. */
    public void showSelected(List<ChainedAdInfo> selected) {
        boolean isSelected = ad != null && selected != null && selected.contains(ad);
        itemView.setSelected(isSelected);
        ((View) binding.favicon).setActivated(isSelected);
    }
}
