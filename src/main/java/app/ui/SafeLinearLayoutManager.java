/*
 * A vertical, non-reversed LinearLayoutManager whose layout pass catches IndexOutOfBoundsException
 * and only logs it. A layout that fails this way is skipped instead of crashing the RecyclerView.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.tordera.fragments.WatchlistFragment;

import logging.AppLogger;

public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(WatchlistFragment fragment, @NonNull Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other exception from the layout pass still
            // propagates.
            AppLogger.sink.d("meet a IOOBE in RecyclerView");
        }
    }
}
