/*
 * Reacts to changes in the home screen's view-model values, and kind chooses which one: the
 * watchlist list (0), its selected item (1), its state (2), the search query (3), the selected
 * folder (4), the selected category (5), the canvas fragment (6), the requested browser URL (7),
 * and peeking (any other kind). Most branches first write a string snapshot of the new value into
 * the shared TokenStore values map under a dotted key. They then push derived values back into the
 * view model, move the bottom sheet or swap the canvas fragment. Most end by calling the
 * activity's refresh methods so the watchlist, bottom sheet and canvas redraw from the updated
 * state.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import ads.model.AdInfo;
import analytics.AnalyticsTracker;
import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.auth.UrlRetailerResolver;
import app.auth.UtmTracker;
import app.auth.ViewUtils;
import app.ui.WebViewFragment;
import store.TokenStore;
import logging.AppLogger;

public final class HomeViewModelObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final HomeActivity activity;

    public HomeViewModelObserver(HomeActivity activity, int kind) {
        this.kind = kind;
        // Every kind stores the activity the same way; kind only matters later in onChanged.
        switch (kind) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        default:
            this.activity = activity;
            break;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = this.activity;
                List<SavedItem> items = (List<SavedItem>) obj;
                AppLogger.instance.debug("viewModel.watchlist.all: onWatchlistChanged", new Object[0]);
                // The list size is written as a string under "watchlist.all", so a null list and
                // an empty list both record "0".
                TokenStore tokenStore = TokenStore.getInstance();
                int count = 0;
                if (items != null) {
                    count = items.size();
                }
                tokenStore.values.put("watchlist.all", Integer.toString(count));
                String query = homeActivity.viewModel.watchlist.searchQuery.d();
                homeActivity.viewModel.watchlist.selected.d();
                // One-time setup: watchlistLoaded latches to true, so this runs for the first
                // non-null list only, and not at all while skipWatchlistInit is set.
                if (!homeActivity.watchlistLoaded && items != null && !homeActivity.skipWatchlistInit) {
                    homeActivity.watchlistLoaded = true;
                    homeActivity.viewModel.watchlist.pendingRequest.j(null);
                    // On a narrow layout with watchlist state 4, a runnable built from the
                    // activity is posted on the bottom-sheet view with a 50 ms delay instead of
                    // running at once.
                    if (!DeeplinkUtils.isWideLayout(homeActivity) && homeActivity.viewModel.watchlist.state.d().intValue() == 4) {
                        FrameLayoutWithGrip frameLayoutWithGrip = (FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) homeActivity.binding.bottomSheet).c;
                        Runnable runnable = new androidx.appcompat.widget.e1_2(homeActivity);
                        frameLayoutWithGrip.postDelayed(runnable, 50);
                    }
                }
                ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) homeActivity.binding.actionButton;
                // Since && binds tighter than ||, this reads as (non-empty list) || state != 3.
                // For example, an empty list with state 5 still calls m(); only a null or empty
                // list with state 3 calls i().
                if (items != null && items.size() != 0 || homeActivity.viewModel.watchlist.state.d().intValue() != 3) {
                    extendedFloatingActionButton.m();
                } else {
                    extendedFloatingActionButton.i();
                }
                return;
            case 1:
                HomeActivity homeActivity2 = this.activity;
                SavedItem savedItem = (SavedItem) obj;
                AppLogger.instance.debug("viewModel.watchlist.selected: onWatchlistSelectedChanged", new Object[0]);
                TokenStore tokenStore2 = TokenStore.getInstance();
                String documentId = null;
                if (savedItem != null) {
                    documentId = savedItem.documentId;
                }
                // Records the selection's documentId, or null when the selection is cleared.
                tokenStore2.values.put("watchlist.selected", documentId);
                // Clearing the selection resets dependent state: peeking and loading become false,
                // the item URL and item become null, and offers become a new empty list rather
                // than null.
                if (savedItem == null) {
                    homeActivity2.viewModel.canvas.isPeeking.j(Boolean.FALSE);
                    homeActivity2.viewModel.itemDetails.status.loading.j(Boolean.FALSE);
                    homeActivity2.viewModel.browser.itemUrl.j(null);
                    homeActivity2.viewModel.itemDetails.item.j(null);
                    homeActivity2.viewModel.itemDetails.offers.j(new ArrayList<>());
                }
                homeActivity2.refreshWatchlistUi();
                return;
            case 2:
                HomeActivity homeActivity3 = this.activity;
                int intValue = ((Integer) obj).intValue();
                AppLogger.instance.debug("viewModel.watchlist.state: onWatchlistStateChanged", new Object[0]);
                try {
                    BottomSheetBehavior behavior = com.zalvaza.tordera.views.BottomSheetBehavior.P((FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) homeActivity3.binding.bottomSheet).c);
                    // The sheet moves only when the requested state differs from the behavior's
                    // current J value. 11 and 12 are never forwarded, but the three refreshes
                    // below still run.
                    if (!(intValue == behavior.J || intValue == 11 || intValue == 12)) {
                        behavior.E(intValue);
                    }
                } catch (Exception e) {
                    AppLogger.instance.error(e, "Tried hiding the bottomsheet but ALSO say it's not hideable.", new Object[0]);
                }
                homeActivity3.refreshWatchlistUi();
                homeActivity3.refreshBottomSheetUi();
                homeActivity3.refreshCanvasUi();
                return;
            case 3:
                // Query changes are handled entirely by the activity's static onQueryChanged.
                HomeActivity.onQueryChanged(this.activity, (String) obj);
                return;
            case 4:
                HomeActivity homeActivity4 = this.activity;
                AdInfo adInfo = (AdInfo) obj;
                AppLogger.instance.debug("viewModel.folders.selected: onSelectedFolderChanged", new Object[0]);
                TokenStore tokenStore3 = TokenStore.getInstance();
                String folderId = null;
                if (adInfo != null) {
                    folderId = (String) adInfo.id;
                }
                tokenStore3.values.put("folders.selected", folderId);
                if (adInfo != null && adInfo.image != null && adInfo.image.getIntValue() != null) {
                    adInfo.image.getIntValue().intValue();
                }
                // Analytics list type: 1 with no name when no folder is selected, 2 with "scans"
                // for the folder whose id is "scans", and 3 with the folder title otherwise.
                AnalyticsTracker analyticsTracker = new AnalyticsTracker(homeActivity4);
                if (adInfo == null) {
                    analyticsTracker.logViewItemList(1, null);
                } else if (((String) adInfo.id).equals("scans")) {
                    analyticsTracker.logViewItemList(2, "scans");
                } else {
                    analyticsTracker.logViewItemList(3, adInfo.title);
                }
                // Switching folders drops any active search query, and the query is written only
                // when one is present.
                if (homeActivity4.viewModel.watchlist.searchQuery.d() != null) {
                    homeActivity4.viewModel.watchlist.searchQuery.j(null);
                    return;
                }
                return;
            case 5:
                HomeActivity homeActivity5 = this.activity;
                AdInfo adInfo2 = (AdInfo) obj;
                AppLogger.instance.debug("viewModel.categories.selected: onSelectedCategoryChanged", new Object[0]);
                TokenStore tokenStore4 = TokenStore.getInstance();
                String categoryId = null;
                if (adInfo2 != null) {
                    categoryId = (String) adInfo2.id;
                }
                tokenStore4.values.put("categories.selected", categoryId);
                AnalyticsTracker analyticsTracker2 = new AnalyticsTracker(homeActivity5);
                // Only a non-null category is logged: list type 5 with its title, plus a
                // "view_watchlist_tutorial" event with an empty bundle. Clearing the category logs
                // nothing, unlike clearing a folder.
                if (adInfo2 != null) {
                    analyticsTracker2.logViewItemList(5, adInfo2.title);
                    Bundle bundle = new Bundle();
                    analyticsTracker2.removeNullValues(bundle);
                    analyticsTracker2.analytics.logEvent("view_watchlist_tutorial", bundle);
                    return;
                }
                return;
            case 6:
                HomeActivity homeActivity6 = this.activity;
                Fragment fragment = (Fragment) obj;
                AppLogger.instance.debug("viewModel.canvas.fragment: onCanvasFragmentChanged", new Object[0]);
                TokenStore tokenStore5 = TokenStore.getInstance();
                String fragmentName = null;
                if (fragment != null) {
                    // The canvas fragment is recorded by its simple class name, or null when there
                    // is none.
                    fragmentName = fragment.getClass().getSimpleName();
                }
                tokenStore5.values.put("canvas.fragment", fragmentName);
                boolean resumed = false;
                // Lifecycle states are ordered and RESUMED is the highest, so a comparison of zero
                // or more means the activity is exactly resumed.
                if (homeActivity6.c.b.compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
                    resumed = true;
                }
                // Both branches place the fragment in R.id.canvas under the tag "canvas". Only the
                // resumed branch passes the grow/fade animation resources, so a swap made while
                // not resumed has no animation.
                if (resumed) {
                    androidx.fragment.app.c0_2 fragmentManager = homeActivity6.T();
                    androidx.fragment.app.c_2 transaction = new androidx.fragment.app.c_2(fragmentManager);
                    transaction.r = true;
                    transaction.k(R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out, R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out);
                    transaction.i(R.id.canvas, fragment, "canvas");
                    transaction.e();
                } else {
                    androidx.fragment.app.c0_2 fragmentManager2 = homeActivity6.T();
                    androidx.fragment.app.c_2 transaction2 = new androidx.fragment.app.c_2(fragmentManager2);
                    transaction2.r = true;
                    transaction2.i(R.id.canvas, fragment, "canvas");
                    transaction2.e();
                }
                homeActivity6.refreshCanvasUi();
                homeActivity6.refreshBottomSheetUi();
                return;
            case 7:
                HomeActivity homeActivity7 = this.activity;
                String url = (String) obj;
                AppLogger.instance.debug("viewModel.browser.requestedUrl: onBrowserRequestedUrlChanged", new Object[0]);
                // The requested URL is recorded and the current URL cleared before the browser
                // mode decides where the URL goes.
                TokenStore.getInstance().values.put("browser.requestedUrl", url);
                homeActivity7.viewModel.browser.requestedUrl.j(url);
                homeActivity7.viewModel.browser.currentUrl.j(null);
                // Browser mode and the auto-open flag are read fresh on each change, so a settings
                // change applies to the next URL.
                String browserMode = ConfigPreferences.getBrowserMode(homeActivity7);
                boolean autoOpen = ConfigPreferences.isAutoOpenEnabled(homeActivity7);
                // 0 = external, 1 = custom, 2 = internal, -1 = any other mode
                int mode;
                // The hash is only a quick pre-check and equals() confirms it, so a different
                // string with the same hash still ends up as -1. For example, "internal" gives 2
                // while "Internal" gives -1.
                int hashCode = browserMode.hashCode();
                if (hashCode != -1820761141) {
                    if (hashCode != -1349088399) {
                        if (hashCode == 570410685 && browserMode.equals("internal")) {
                            mode = 2;
                        } else {
                            mode = -1;
                        }
                    } else if (browserMode.equals("custom")) {
                        mode = 1;
                    } else {
                        mode = -1;
                    }
                } else if (browserMode.equals("external")) {
                    mode = 0;
                } else {
                    mode = -1;
                }
                // Custom mode keeps everything in the canvas: a URL shows a web view and no URL
                // shows the scanner. A new fragment is created only when the current one is of
                // another type, so an open page is not replaced.
                if (mode == 1) {
                    if (url != null) {
                        if (!(homeActivity7.canvasFragment instanceof WebViewFragment)) {
                            homeActivity7.viewModel.canvas.fragment.j(new WebViewFragment());
                        }
                        homeActivity7.refreshWatchlistUi();
                        homeActivity7.refreshCanvasUi();
                        return;
                    }
                    if (!(homeActivity7.canvasFragment instanceof ScannerFragment)) {
                        homeActivity7.viewModel.canvas.fragment.j(new ScannerFragment());
                    }
                    // Going back to the scanner also turns peeking off if it was on; a null
                    // peeking value is left alone.
                    Boolean peeking = homeActivity7.viewModel.canvas.isPeeking.d();
                    if (peeking != null && peeking.booleanValue()) {
                        homeActivity7.viewModel.canvas.isPeeking.j(Boolean.FALSE);
                    }
                    homeActivity7.refreshWatchlistUi();
                    homeActivity7.refreshCanvasUi();
                    return;
                }
                // External and internal modes both pass the URL to DeeplinkUtils.openUrl with the
                // resolved retailer and the UTM source, medium and campaign. This happens only
                // when a URL is present and auto-open is on, and a failure is logged so the
                // refreshes still run.
                if (mode == 0 || mode == 2) {
                    if (url != null && autoOpen) {
                        try {
                            String retailer = UrlRetailerResolver.resolve(url);
                            DeeplinkUtils.openUrl(homeActivity7, Uri.parse(url), retailer, UtmTracker.getSource(), UtmTracker.getMedium(), UtmTracker.getCampaign());
                        } catch (Exception e) {
                            AppLogger.instance.error(e, "Error opening URL.", new Object[0]);
                        }
                    }
                }
                // Mode -1 skips both paths above and only refreshes.
                homeActivity7.refreshWatchlistUi();
                homeActivity7.refreshCanvasUi();
                return;
            default:
                HomeActivity homeActivity8 = this.activity;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AppLogger.instance.debug("viewModel.canvas.isPeeking: onCanvasIsPeekingChanged", new Object[0]);
                // The flag is stored as "true" or "false".
                TokenStore.getInstance().values.put("canvas.isPeeking", Boolean.toString(booleanValue));
                com.zalvaza.tordera.views.BottomSheetBehavior peekBehavior = com.zalvaza.tordera.views.BottomSheetBehavior.P((FrameLayoutWithGrip) ((androidx.fragment.app.j0_2) homeActivity8.binding.bottomSheet).c);
                // S receives 125 dp converted to pixels while peeking and 0 otherwise, with true
                // as the second argument in both cases.
                if (booleanValue) {
                    peekBehavior.S(ViewUtils.dpToPx(125), true);
                } else {
                    peekBehavior.S(0, true);
                }
                homeActivity8.refreshBottomSheetUi();
                homeActivity8.refreshCanvasUi();
                return;
        }
    }
}
