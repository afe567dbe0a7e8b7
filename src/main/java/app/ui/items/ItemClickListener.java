/*
 * Handles taps on two kinds of list rows with one listener class. Kind 0 opens or loads the link
 * of a retailer alert and logs analytics, and kind 1 passes a banner offer's source to the banner
 * holder's openUrl. Each constructor fixes the kind and keeps its holder and row position, and
 * onClick casts target back to the holder type that matches the kind.
 */
package app.ui.items;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import analytics.AnalyticsTracker;

import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.auth.UrlRetailerResolver;
import app.auth.UtmTracker;

import com.zalvaza.tordera.models.Alert;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 for a RetailerAlertsViewHolder target and 1 for a BannerHolder; onClick does nothing for
     * any other value.
     */
    public final int kind;
    public final Object target;
    /**
     * Index into the holder's list, read when the tap happens, so the list contents at that moment
     * decide what opens.
     */
    public final int position;

    public ItemClickListener(RetailerAlertsViewHolder holder, int position) {
        this.kind = 0;
        this.target = holder;
        this.position = position;
    }

    public ItemClickListener(BannerHolder holder, int position) {
        this.kind = 1;
        this.target = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    RetailerAlertsViewHolder holder = (RetailerAlertsViewHolder) target;
                    int position = this.position;

                    // The alert is read from the holder's list at tap time; an alert without a URL
                    // is ignored, and no analytics are logged for it.
                    Alert alert = holder.alerts.get(position);
                    if (alert.URL != null) {
                        String retailer = UrlRetailerResolver.resolveRetailer(alert.URL);
                        holder.viewModel.report.retailer.j(retailer);
                        // The URL handler preference picks the route. External and internal both
                        // launch the URL with the retailer and the UTM values, custom loads it
                        // inside the app, and any other value only logs analytics.
                        String str = ConfigPreferences.getUrlHandler(holder.itemView.getContext());
                        switch (str) {
                            case "external":
                            case "internal":
                                DeeplinkUtils.launchUrl(holder.itemView.getContext(),
                                        Uri.parse(alert.URL),
                                        retailer,
                                        UtmTracker.getUtmSource(),
                                        UtmTracker.getUtmMedium(),
                                        UtmTracker.getUtmCampaign());
                                break;
                            case "custom":
                                // If the URL is already the current search URL, only the
                                // saved-items screen state changes. Otherwise the URL goes to the
                                // search, and the navigation is made visible if it is not visible
                                // already.
                                if (alert.URL.equals(holder.viewModel.search.url.getValue())) {
                                    holder.viewModel.savedItems.screen.j(6);
                                } else {
                                    holder.viewModel.search.url.j(alert.URL);
                                    Boolean enabled = holder.viewModel.navigation.visible.getValue();
                                    // A null visible value counts as hidden.
                                    if (enabled == null || !enabled.booleanValue()) {
                                        holder.viewModel.navigation.visible.j(true);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        Context context = holder.itemView.getContext();
                        // Both events carry the retailer identifier, or null when the alert has no
                        // retailer.
                        AnalyticsTracker analytics = new AnalyticsTracker(context);
                        analytics.logViewAlertLink(
                                alert.getRetailer() != null
                                        ? alert.getRetailer().getIdentifier()
                                        : null,
                                UtmTracker.getUtmSource(),
                                UtmTracker.getUtmMedium(),
                                UtmTracker.getUtmCampaign());
                        analytics.logViewItem(
                                alert.getRetailer() != null
                                        ? alert.getRetailer().getIdentifier()
                                        : null,
                                3);
                    }
                    return;
                }

            case 1:
                {
                    BannerHolder holder = (BannerHolder) target;
                    int position = this.position;

                    List<ChainedAdInfo> offers = holder.addresses;
                    if (offers != null) {
                        // A null list, a position past the end, a null entry or an entry without a
                        // source all do nothing.
                        if (position < offers.size()) {
                            AdInfo offer = holder.addresses.get(position);
                            if (offer != null && offer.source != null) {
                                holder.openUrl(offer.source);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
