/*
 * Holds the binding for a list row with no behavior of its own; the row view is taken from the
 * binding and cast to FrameLayout.
 */
package app.ui.items;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public androidx.lifecycle.s_2 binding;

    public SimpleViewHolder(androidx.lifecycle.s_2 binding) {
        super((FrameLayout) binding.b);

        this.binding = binding;
    }
}
