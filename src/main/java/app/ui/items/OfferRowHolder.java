package app.ui.items;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.ChainedAdInfo;
import app.auth.DeeplinkUtils;
import app.auth.UtmTracker;
import app.ui.binding.ProspectorOfferBinding;
import app.viewmodel.ComparisonViewModel;
import transition.Transition;

/**
 * A row of the comparison that opens an offer: a seller row (item_prospector_offer) here, a
 * retailer row in OnlineOfferHolder. ad is the row's item; openLink opens its page the way the
 * "url_handler" setting says (DeeplinkUtils.launchUrl: through the redirect service in a browser
 * tab, an external browser or the in-app browser).
 */
public class OfferRowHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity host;
    public final Context context;
    public final ComparisonViewModel viewModel;
    public final Views binding;
    public ChainedAdInfo ad;
    /** Whether the row's details are open (the expand toggle animates only while closed). */
    public boolean expanded;
    /** The list the row sits in and the transition its height changes run with (retailer rows set them). */
    public ViewGroup recyclerView;
    public Transition transition;

    public OfferRowHolder(FragmentActivity activity, ProspectorOfferBinding offerBinding) {
        this(activity, offerBinding.root, Views.of(offerBinding));
    }

    protected OfferRowHolder(FragmentActivity activity, View root, Views views) {
        super(root);
        this.host = activity;
        this.context = activity;
        this.binding = views;
        this.viewModel = new ViewModelProvider(activity).get(ComparisonViewModel.class);
        root.setOnClickListener(view -> {
            if (ad != null) {
                openLink(ad.source);
            }
        });
    }

    public void openLink(String url) {
        if (url == null) {
            return;
        }
        String retailer = ad != null ? (String) ad.key : null;
        DeeplinkUtils.launchUrl(host, Uri.parse(url), retailer, UtmTracker.getUtmSource(),
                UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());
    }

    /**
     * The views of an offer row. A seller row fills headline, subhead, body, price and divider; a
     * retailer row fills name, price, notes, details, favicon, progress, openLink, more and
     * collapsibleContent, and f, c, d, m are the views its expand toggle shows and hides (top
     * divider, collapsible content, bottom divider, open button).
     */
    public static class Views {
        public TextView headline;
        public TextView subhead;
        public TextView body;
        public TextView price;
        public View divider;
        public Object name;
        public Object notes;
        public Object details;
        public Object favicon;
        public Object progress;
        public Object openLink;
        public Object more;
        public Object collapsibleContent;
        public Object f;
        public Object c;
        public Object d;
        public Object m;

        static Views of(ProspectorOfferBinding offerBinding) {
            Views views = new Views();
            views.headline = offerBinding.headline;
            views.subhead = offerBinding.subhead;
            views.body = offerBinding.body;
            views.price = offerBinding.price;
            views.divider = offerBinding.dividerBottom;
            return views;
        }
    }
}
