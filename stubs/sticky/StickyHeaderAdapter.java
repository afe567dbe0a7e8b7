// Stand-in for a sticky-headers RecyclerView library's adapter (also imported as app.stickyheader.StickyHeaderAdapter): an adapter that names, makes and binds the header shown above each item's section.
package sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses override either onCreate/onBindHeaderViewHolder or create/bindHeaderViewHolder; each
 * pair calls its twin once, so whichever one is overridden answers for both.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean inCreate, inBind;

    /** Position of the header of the section that holds itemPosition, or -1. */
    public abstract int getHeaderPositionForItem(int itemPosition);

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (inCreate) throw new IllegalStateException("no header view holder");
        inCreate = true;
        try {
            return (RecyclerView.ViewHolder) createHeaderViewHolder(parent);
        } finally {
            inCreate = false;
        }
    }

    public RecyclerView.b0_2 createHeaderViewHolder(ViewGroup parent) {
        return onCreateHeaderViewHolder(parent);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        if (inBind) return;
        inBind = true;
        try {
            bindHeaderViewHolder(holder, headerPosition);
        } finally {
            inBind = false;
        }
    }

    public void bindHeaderViewHolder(RecyclerView.b0_2 holder, int headerPosition) {
        onBindHeaderViewHolder((RecyclerView.ViewHolder) holder, headerPosition);
    }
}
