/*
 * Another kind-switched View.OnClickListener: each constructor records a kind and two values, and
 * onClick casts them back for that kind. Kind 0 removes a tapped ChainedAdInfo from the fragment's
 * report items and drops the matching chart entry. Kind 1 handles a tap on a result row: it first
 * closes any selected saved item, then routes the row's child to a category selection or opens
 * alert options. Kind 2 passes the stored string to the prompt's r.f call.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt;

import ads.model.ChainedAdInfo;
import app.ui.items.ResultViewHolder;
import ads.model.AdInfo;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object item;
    public final Object fragment;

    public ClickHandler(ResultViewHolder item, FragmentActivity fragment) {
        this.kind = 1;
        this.item = item;
        this.fragment = fragment;
    }

    /**
     * Here the fragment goes into item and the string into fragment, the order in which case 0
     * reads them back.
     */
    public ClickHandler(ProspectorFragment fragment, String item) {
        this.kind = 0;
        this.item = fragment;
        this.fragment = item;
    }

    public ClickHandler(WelcomeBackIdpPrompt item, String fragment) {
        this.kind = 2;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ProspectorFragment fragment0 = (ProspectorFragment) item;
                String hit = (String) fragment;
                // Only views tagged with a ChainedAdInfo act; a tap on any other view does
                // nothing.
                if (view.getTag() instanceof ChainedAdInfo) {
                    ChainedAdInfo tag = (ChainedAdInfo) view.getTag();
                    // The ArrayList constructor copies, so items.j receives a new list; remove
                    // drops the first equal element and leaves the list unchanged if the tag is
                    // absent.
                    ArrayList list = new ArrayList<>(fragment0.viewModel.report.items.d());
                    list.remove(tag);
                    fragment0.viewModel.report.items.j(list);
                    fragment0.chartController.remove(hit);
                }
                break;
            case 1:
                ResultViewHolder holder1 = (ResultViewHolder) item;
                FragmentActivity activity = (FragmentActivity) fragment;
                // The back press and cleared selection run before the tap is routed, so one click
                // can both close a selected item and pick a category.
                if (holder1.viewModel.savedItems.selectedItem.d() != null) {
                    activity.onBackPressed();
                    holder1.viewModel.savedItems.selectedItem.j(null);
                }
                // A child whose id is "*" counts as no child. Ids starting with "categories" go to
                // profile.category and reset selectedIndex to -1. The id "search" is ignored. Any
                // other id goes to favorites.selectedCategory.
                if (holder1.item != null
                        && holder1.item.child != null
                        && !((String) holder1.item.child.id).equals("*")) {
                    AdInfo child = holder1.item.child;
                    // tapped a category
                    if (((String) child.id).startsWith("categories")) {
                        ((androidx.lifecycle.t_2) holder1.viewModel.profile.category).j(child);
                        holder1.viewModel.savedItems.selectedIndex.j(-1);
                    } else if (!((String) child.id).equals("search"))
                        ((androidx.lifecycle.t_2) holder1.viewModel.favorites.selectedCategory).j(child);
                } else if (holder1.viewType != 6) {
                    holder1.openAlertOptions();
                }
                break;
            case 2:
                WelcomeBackIdpPrompt fragment2 = (WelcomeBackIdpPrompt) item;
                String item2 = (String) fragment;
                fragment2.r.f(fragment2.d0(), fragment2, item2);
                break;
        }
    }
}
