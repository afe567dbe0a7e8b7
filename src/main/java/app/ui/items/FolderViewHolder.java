/*
 * Wraps a LayoutBinding in a RecyclerView holder, using the binding's root as the item view and
 * keeping the binding in a public field; the constructor also receives the hosting
 * FragmentActivity and looks up its recycler_view.
 */
package app.ui.items;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;

import layouts.LayoutBinding;

public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public LayoutBinding binding;

  public FolderViewHolder(FragmentActivity fragment_, LayoutBinding binding_) {
    super(binding_.getRoot());
    this.binding = binding_;
    RecyclerView recyclerView = (RecyclerView) fragment_.findViewById(R.id.recycler_view);
  }

  @Override
  public void onClick(View view) {
  }

}
