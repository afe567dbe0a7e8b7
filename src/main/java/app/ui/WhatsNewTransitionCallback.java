/*
 * Maps the first two shared-element names to the checkbox and title inside the feature view for
 * the what's-new page currently shown.
 */
package app.ui;

import android.view.View;

import app.transition.SharedElementCallback;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.WhatsNewListFragment;

import java.util.List;
import java.util.Map;

public class WhatsNewTransitionCallback extends SharedElementCallback {

  public final WhatsNewListFragment fragment;

  public WhatsNewTransitionCallback(WhatsNewListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void mapSharedElements(
      List<String> names, Map<String, View> sharedElements) {
    WhatsNewListFragment fragment = this.fragment;
    // Needs featureViews to hold a view for WhatsNewFragment.currentPage and names to have at
    // least two entries.
    View view =
        fragment.featureViews.get(WhatsNewFragment.currentPage);
    View checkboxView =
        view.findViewById(R.id.checkbox);
    View textView = view.findViewById(R.id.title);
    // Earlier mappings are cleared, so only these two views take part in the transition.
    sharedElements.clear();
    sharedElements.put(names.get(0), checkboxView);
    sharedElements.put(names.get(1), textView);
  }
}
