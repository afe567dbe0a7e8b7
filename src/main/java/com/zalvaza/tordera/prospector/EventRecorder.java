/*
 * Dispatches on an integer kind chosen at construction to do one of several small jobs against the
 * stored Context. Through a, it inspects a Firestore result and claims a DripCampaigns campaign
 * when that result shows the matching activity. Through onComplete, it starts one of two
 * Prospector warm-up steps. The same object serves both interfaces, so which branch runs depends
 * only on kind and on which method the caller invokes.
 */
package com.zalvaza.tordera.prospector;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.auth.DripCampaigns;

import java.util.List;

import n8.f_2;

public class EventRecorder implements ICallback, f_2 {
    public final int kind;
    public final Context context;

    /**
     * Every branch stores the same context, so kind affects nothing here; it only selects the
     * branch later in a and onComplete.
     */
    public EventRecorder(Context context, int i) {
        kind = i;
        switch (kind) {
            case 1:
                this.context = context;
                break;
            case 2:
                this.context = context;
                break;
            case 3:
                this.context = context;
                break;
            case 4:
                this.context = context;
                break;
            case 5:
                this.context = context;
                break;
            case 6:
                this.context = context;
                break;
            case 7:
                this.context = context;
                break;
            case 8:
                this.context = context;
                break;
            case 9:
                this.context = context;
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override // n8.f_2
    public final void a(Object obj) {
        switch (kind) {
            case 2:
                {
                    Context context = this.context;
                    QuerySnapshot snapshot = (QuerySnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    // For query kinds the campaign is claimed when the result holds at least one
                    // document; a null or empty snapshot claims nothing.
                    if (snapshot != null && snapshot.size() > 0) {
                        DripCampaigns.claimCampaign(context, "search-alerts");
                    }
                    return;
                }
            case 3:
                {
                    Context context = this.context;
                    DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    // getLong returns null when the shares field is absent, so the null check must
                    // come before the comparison; for example shares = 3 claims "share", while 0
                    // or a missing field claims nothing.
                    Long shares = snapshot.getLong("shares");
                    if (shares != null && shares > 0L) {
                        DripCampaigns.claimCampaign(context, "share");
                    }
                    return;
                }
            case 4:
                {
                    Context context = this.context;
                    QuerySnapshot snapshot = (QuerySnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    if (snapshot != null && snapshot.size() > 0) {
                        DripCampaigns.claimCampaign(context, "watchlist");
                    }
                    return;
                }
            case 5:
                {
                    Context context = this.context;
                    DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    // The value is read as a nullable Boolean from the nested pro.enabled path.
                    // Only an explicit true claims both "upgrade" and "quid-pro-quo", in that
                    // order; false or a missing field claims neither.
                    Boolean proEnabled = snapshot.get("pro.enabled", Boolean.class);
                    if (proEnabled != null && proEnabled) {
                        DripCampaigns.claimCampaign(context, "upgrade");
                        DripCampaigns.claimCampaign(context, "quid-pro-quo");
                    }
                    return;
                }
            case 6:
                {
                    Context context = this.context;
                    QuerySnapshot snapshot = (QuerySnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    if (snapshot != null && snapshot.size() > 0) {
                        DripCampaigns.claimCampaign(context, "price-history");
                    }
                    return;
                }
            case 7:
                {
                    Context context = this.context;
                    DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    if (snapshot.c("desktop") != null) {
                        DripCampaigns.claimCampaign(context, "extension-desktop");
                    }
                    return;
                }
            case 8:
                {
                    Context context = this.context;
                    QuerySnapshot snapshot = (QuerySnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    if (snapshot != null && snapshot.size() > 0) {
                        DripCampaigns.claimCampaign(context, "now-in-stock");
                    }
                    return;
                }
            default:
                {
                    Context context = this.context;
                    QuerySnapshot snapshot = (QuerySnapshot) obj;
                    List<String> campaignList = DripCampaigns.CAMPAIGNS_COMPLETED;
                    if (snapshot != null && snapshot.size() > 0) {
                        DripCampaigns.claimCampaign(context, "price-drops");
                    }
                    return;
                }
        }
    }

    @Override // ICallback
    public final void onComplete() {
        switch (kind) {
            case 0:
                Prospector.fetchAuthTokenForWarmUp(this.context);
                return;
            default:
                Prospector.initializeWebViewForWarmUp(this.context);
                return;
        }
    }
}
