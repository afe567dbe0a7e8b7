package app.browse;

import androidx.lifecycle.Observer;

import java.util.List;

import ads.model.ChainedAdInfo;

/**
 * Rebuilds the watchlist feed when one of its sources changes; kind 0 ads enabled, 1 the header ad,
 * 2 the top items (the list shown), 3 the bottom items (shown under an empty list).
 */
public final class FeedObserver implements Observer {
    public final FeedAdapter adapter;
    public final int kind;

    public FeedObserver(FeedAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Turning ads off drops the ad rows at the next rebuild.
                if (Boolean.FALSE.equals(value)) {
                    adapter.adSlots = null;
                    adapter.adLoading = null;
                }
                adapter.rebuildList(adapter.adViewModel.savedItems.topItems.d(), "adsEnabled");
                break;
            case 1:
                adapter.rebuildList(adapter.adViewModel.savedItems.topItems.d(), "headerAd");
                break;
            case 2:
                adapter.rebuildList((List<ChainedAdInfo>) value, "topItems");
                break;
            default:
                adapter.rebuildList(adapter.adViewModel.savedItems.topItems.d(), "bottomItems");
                break;
        }
    }
}
