/*
 * Kind 1 launches SearchActivity for a result, prefilled with a query from the activity's
 * ComparisonViewModel. Kind 2 clears the saved query in the owning fragment's view model. Voice
 * search is delegated to SearchFragment2's static helper.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.zalvaza.tordera.activities.SearchActivity;
import app.viewmodel.ComparisonViewModel;

/**
 * Click listener for the search tab's bar (SearchFragment2). Kind 0 and any kind above 2 start voice search.
 */
public final class SearchClickListener
implements View.OnClickListener {
    public final int kind;
    public final SearchFragment2 owner;

    public SearchClickListener(SearchFragment2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SearchFragment2.startVoiceSearch(this.owner, view);
                return;
            }
            case 1: {
                Fragment fragment = this.owner;
                int state = SearchFragment2.NO_REQUEST;
                ComponentActivity activity = fragment.requireActivity();
                int mode = SearchActivity.MODE;
                // The model is obtained with the activity rather than this fragment as owner.
                androidx.lifecycle.d0_2 modelFactory = new androidx.lifecycle.d0_2(activity);
                ComparisonViewModel viewModel = modelFactory.a(ComparisonViewModel.class);
                String savedQuery = viewModel.savedItems.query.d();
                // A saved query wins; only when it is null does the search text fill the extra.
                // For example, a null saved query and text "tv" sends "tv".
                String query = savedQuery == null ? viewModel.search.text.d() : savedQuery;
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.setAction("android.intent.action.SEARCH");
                intent.putExtra("query", query);
                // Request code 8053 identifies this launch when its result returns to the
                // activity's result handling.
                activity.startActivityForResult(intent, 8053);
                return;
            }
            case 2: {
                this.owner.viewModel.savedItems.query.j(null);
                return;
            }
            default: {
                SearchFragment2.startVoiceSearch(this.owner, view);
                return;
            }
        }
    }
}
