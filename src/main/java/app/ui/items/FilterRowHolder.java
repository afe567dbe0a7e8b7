/*
 * Keeps a filtered-price row's activity and binding; the constructor hands the binding's root to
 * RecyclerView.ViewHolder as its itemView and stores both for the code that binds the row.
 */
package app.ui.items;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import layouts.LayoutBinding;

/**
 * A row of filtered-out prices (item_filtered): notes and price.
 */
public class FilterRowHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final LayoutBinding binding;

    public FilterRowHolder(FragmentActivity activity, LayoutBinding binding) {
        super(binding.getRoot());
        this.activity = activity;
        this.binding = binding;
    }
}
