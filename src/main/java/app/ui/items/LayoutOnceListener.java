package app.ui.items;

import android.view.ViewTreeObserver;

import app.nativeads.DispatchingListener;

/**
 * Once the empty-watchlist row is laid out (its height known), stops listening and follows the
 * related items, which may peek the watchlist tutorial (DispatchingListener kind 20).
 */
public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WatchlistViewHolder presenter;

    public LayoutOnceListener(WatchlistViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        presenter.binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.viewModel.watchlist.related.observe(presenter.fragment, new DispatchingListener(this));
    }
}
