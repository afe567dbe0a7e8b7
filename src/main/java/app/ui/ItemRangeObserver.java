/*
 * Subclass of RecyclerView.g_2 that logs the arguments of each of its five callbacks through
 * AppLogger. Two of them, d and e, also call z0(0) on the LinearLayoutManager passed in when the
 * position they check is 0 and equals U0(). The other three only log.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.tordera.fragments.WatchlistFragment;

import logging.AppLogger;

public class ItemRangeObserver extends RecyclerView.g_2 {
    public final LinearLayoutManager layoutManager;

    public ItemRangeObserver(WatchlistFragment watchlistFragment, LinearLayoutManager linearLayoutManager) {
        layoutManager = linearLayoutManager;
    }

    @Override
    public void b(int positionStart, int itemCount) {
        AppLogger.instance.log(
                "onItemRangeChanged: positionStart:%d, itemCount:%d",
                new Object[]{positionStart, itemCount});
    }

    @Override
    public void c(int positionStart, int itemCount, Object payload) {
        AppLogger.instance.log(
                "onItemRangeChanged: positionStart:%d, itemCount:%d, payload:(something)",
                new Object[]{positionStart, itemCount});

        // Delegating to b writes a second log line, so each call with a payload leaves two
        // entries, and the payload itself is never formatted.
        b(positionStart, itemCount);
    }

    @Override
    public void d(int positionStart, int itemCount) {

        AppLogger.instance.log(
                "onItemRangeInserted: positionStart:%d, itemCount:%d",
                new Object[]{positionStart, itemCount});

        // Keep the list at the top when the change lands on the first visible row
        if (positionStart == 0 && positionStart == layoutManager.U0()) {
            layoutManager.z0(0);
        }
    }

    @Override
    public void e(int fromPosition, int toPosition, int itemCount) {
        AppLogger.instance.log(
                "onItemRangeMoved: fromPosition:%d, toPosition:%d, itemCount:%d",
                new Object[]{fromPosition, toPosition, itemCount});

        // Keep the list at the top when the change lands on the first visible row
        if (toPosition == 0 && toPosition == layoutManager.U0()) {
            layoutManager.z0(0);
        }
    }

    @Override
    public void f(int positionStart, int itemCount) {
        AppLogger.instance.log(
                "onItemRangeRemoved: positionStart:%d, itemCount:%d",
                new Object[]{positionStart, itemCount});
    }
}
