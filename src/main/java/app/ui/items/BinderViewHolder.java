/*
 * RecyclerView holder that takes the title/subtitle binding's root as its item view and keeps the
 * binding for later updates.
 */
package app.ui.items;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleSubtitleBinding;

public class BinderViewHolder extends RecyclerView.ViewHolder {

  public TitleSubtitleBinding binding;

  public BinderViewHolder(TitleSubtitleBinding binding_) {
    super(binding_.getRoot());
    this.binding = binding_;
  }

}
