/*
 * Runs one delayed action against a ProspectorFragment, with the kind fixed at construction
 * choosing which. ProductClickListener posts kind 2 from a tapped view 500 ms after an app-bar
 * call. Kinds 0 and 3 write into the fragment's view model. Kind 1 asks AdManager for an
 * interstitial on the fragment's activity. Kind 2 highlights the filter row. Any other kind hands
 * a message string to Snackbar on the binding root.
 */
package app.ui;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.snackbar.Snackbar;
import ads.AdManager;
import app.nativeads.CallbackHub;
import app.ui.items.FilterHeaderHolder;
import logging.AppLogger;

public final class DelayedAction
implements Runnable {
    /**
     * Selects the branch in run; every value above 3 falls to the default message.
     */
    public final int kind;
    public final ProspectorFragment owner;

    public DelayedAction(ProspectorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.owner.viewModel.watchState.enabled.j(Boolean.TRUE);
                return;
            }
            case 1: {
                ProspectorFragment prospectorFragment = this.owner;
                SavedItem savedItem = ProspectorFragment.pendingSavedItem;
                // An exception from the ad call is logged and not rethrown, so an ad failure does
                // not escape run on the posting thread.
                try {
                    AdManager.getInstance(prospectorFragment.getContext()).showInterstitial(prospectorFragment.requireActivity(), CallbackHub.SECOND_INSTANCE);
                }
                catch (Exception exception) {
                    AppLogger.INSTANCE.error(exception, "Error showing interstitial.", new Object[0]);
                }
                return;
            }
            case 2: {
                ProspectorFragment prospectorFragment = this.owner;
                SavedItem savedItem = ProspectorFragment.pendingSavedItem;
                FilterHeaderHolder.highlightFilterRow(prospectorFragment.requireActivity());
                return;
            }
            case 3: {
                // Writes screen state 6, a value the click listeners in this package never set
                // themselves.
                this.owner.viewModel.savedItems.screenState.k(6);
                return;
            }
            default: {
                Snackbar.j(this.owner.binding.root, R.string.compare_the_price_histories_of_multiple_retailers, 0).m();
                return;
            }
        }
    }
}
