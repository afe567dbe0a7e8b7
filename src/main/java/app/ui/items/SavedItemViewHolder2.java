/*
 * Row holder for a LayoutBinding whose root FrameLayout is the item view. The holder listens for
 * taps and long taps on that view itself, and a tap on a row whose model tag is a SavedItem opens
 * that item. Long taps are not consumed.
 */
package app.ui.items;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.model.ChainedAdInfo;
import app.auth.TutorialLauncher;
import app.auth.UtmTracker;
import app.ui.ProspectorFragment;
import layouts.LayoutBinding;

import com.zalvaza.tordera.models.SavedItem;

import mapping.ContentTypeMapper;

public class SavedItemViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

  public FragmentActivity activity;
  public LayoutBinding binding;
  public ChainedAdInfo model;
  public int source = 4;
  public int spanCount;

  public SavedItemViewHolder2(FragmentActivity fragment_, LayoutBinding binding_) {
    super((FrameLayout) binding_.root);
    this.activity = fragment_;
    this.binding = binding_;
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // model must be set before a tap, or this throws NullPointerException, and other tag types are
    // ignored. The campaign gets the source's type name unless source is 0, and then the tutorial
    // moves to its next step.
    if (model.tag instanceof SavedItem) {
      UtmTracker.recordCampaign(itemView.getContext(), "dealscout", source != 0 ? ContentTypeMapper.typeName(source) : null, null);
      ProspectorFragment.openItem(activity, (SavedItem) model.tag, null);
      TutorialLauncher.nextStep();
    }
  }

  @Override
  public boolean onLongClick(View view) {
    return false;
  }

}
