/*
 * RecyclerView holder whose item view is the FrameLayout taken from the given binding, which it
 * keeps for later use.
 */
package app.ui.items;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FrameViewHolder extends RecyclerView.ViewHolder {

  public androidx.lifecycle.s_2 binding;

  public FrameViewHolder(androidx.lifecycle.s_2 binding_) {
    super((FrameLayout) binding_.b);
    this.binding = binding_;
  }

}
