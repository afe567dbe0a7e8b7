package app.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;

import app.browse.FeedAdapter;

/** Layout facts about a list screen. */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** The header rows (header ad, empty row) ahead of the entries in the container's feed list. */
    public static int headerCount(View container) {
        RecyclerView list = container == null ? null : container.findViewById(R.id.recycler_view);
        if (list != null && list.getAdapter() instanceof FeedAdapter) {
            return Math.max(0, ((FeedAdapter) list.getAdapter()).headerCount);
        }
        return 0;
    }
}
