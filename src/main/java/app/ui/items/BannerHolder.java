package app.ui.items;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ads.model.ChainedAdInfo;
import app.ui.binding.LocalRetailerBinding;
import app.ui.binding.ProspectorOfferBinding;
import logging.AppLogger;

/**
 * A local store row (item_local_retailer): the store, its map, and one row per address
 * (addresses, shown in addressBindings). A tap opens the store's Google Maps link, or a Google
 * search for the store when it has none.
 */
public class BannerHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final LocalRetailerBinding binding;
    public final List<ProspectorOfferBinding> addressBindings = new ArrayList<>();
    public ChainedAdInfo ad;
    public List<ChainedAdInfo> addresses;

    public BannerHolder(FragmentActivity activity, LocalRetailerBinding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
        binding.root.setOnClickListener(view -> openStore());
        binding.callToAction.setOnClickListener(view -> openStore());
    }

    private void openStore() {
        if (ad == null) {
            return;
        }
        if (ad.source != null) {
            openUrl(ad.source);
        } else if (ad.callToAction != null) {
            openUrl("https://www.google.com/search?q=" + Uri.encode(ad.callToAction));
        }
    }

    public void openUrl(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AppLogger.error(e);
        }
    }
}
