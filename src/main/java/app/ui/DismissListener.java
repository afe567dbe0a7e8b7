/*
 * When a dialog closes, passes the stored position, 1 and null to notifier.d of the owning
 * watchlist's adapter2.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final WatchlistSwipeCallback owner;

    public final int position;

    public DismissListener(WatchlistSwipeCallback watchlistSwipeCallback, int i) {
        this.owner = watchlistSwipeCallback;
        this.position = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WatchlistSwipeCallback watchlistSwipeCallback = this.owner;
        int i = position;
        // There is no null check here, so adapter2 must be set whenever the dialog closes.
        watchlistSwipeCallback.watchlist.adapter2.notifier.d(i, 1, null);
    }

}
