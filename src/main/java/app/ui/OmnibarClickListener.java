/*
 * Routes clicks on omnibar views to one of five behaviours chosen by kind. These are forwarding to
 * the fragment's own listener, opening search, the fragment's handleClick, toggling the sheet, or
 * clearing the URL and search text.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.auth.DeeplinkUtils;
import com.zalvaza.tordera.activities.SearchActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.google.android.material.textview.MaterialTextView;

public final class OmnibarClickListener implements View.OnClickListener {

    public final int kind;
    public final OmnibarFragment fragment;

    public OmnibarClickListener(OmnibarFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 2 and any unlisted value share the handleClick branch.
        switch (kind) {
            case 0:
                if (fragment.clickListener != null) {
                    fragment.clickListener.onClick(view);
                }
                break;
            case 1:
                // The sheet's search text wins; the browser query is used only when the search
                // text is null, and the extra may still end up null.
                String query = fragment.viewModel.sheet.searchText.d();
                if (query == null) {
                    query = fragment.viewModel.browser.query.d();
                }
                Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
                intent.setAction("android.intent.action.SEARCH");
                intent.putExtra("query", query);
                // The search is started from the activity, so the result for request code 8053
                // goes to the activity's onActivityResult.
                fragment.requireActivity().startActivityForResult(intent, 8053);
                break;
            case 2:
            default:
                OmnibarFragment.handleClick(fragment, view);
                break;
            case 3:
                // Only an exact horizontal scale of 1.0 switches the sheet; at any other scale the
                // click is passed on to the search text view.
                if (view.getScaleX() == 1.0F) {
                    fragment.viewModel.sheet.state.j(6);
                    fragment.viewModel.overlay.visible.j(false);
                } else {
                    ((MaterialTextView) fragment.binding.searchText).performClick();
                }
                break;
            case 4:
                if (DeeplinkUtils.isCompareMode(fragment.getActivity())) {
                    fragment.getActivity().onBackPressed();
                } else {
                    // Each value is given null only when it is not already null.
                    if (fragment.viewModel.browser.url.d() != null) {
                        fragment.viewModel.browser.url.j(null);
                    }
                    if (fragment.viewModel.sheet.searchText.d() != null) {
                        fragment.viewModel.sheet.searchText.j(null);
                    }
                }
                break;
        }
    }
}
