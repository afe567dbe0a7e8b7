// Stand-in for androidx FragmentViewHolder: a page of a FragmentStateAdapter, the frame its fragment's view goes in.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    FragmentViewHolder(FrameLayout container) {
        super(container);
    }

    public FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }
}
