/*
 * Serves as one DialogInterface.OnClickListener for many unrelated dialogs: each of the thirteen
 * constructors stores its argument as target with a fixed kind from 0 to 12, and onClick casts
 * target back and runs the matching body. The bodies delete an alert or folder, open a browser tab
 * for a result, toggle a switch, answer a callback, forward to settings screens, drop a search
 * suggestion, write the watchlist sort order or a desktop install time, log analytics and reset a
 * settings store. Several bodies do their remote work only when FirebaseAuth.getInstance().a()
 * returns non-null.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.browse.SearchSuggestionAdapter;
import browser.BrowserTab;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.ui.binding.ItemProductBinding;
import time.TimeUtils;
import firestorehelpers.FirestoreSetOptions;
import app.ui.InterstitialExtensionFragment;
import app.ui.ProspectorFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import logging.AppLogger;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.TaskRunners;
import app.auth.DeeplinkUtils;
import app.auth.ResultCallback;
import app.ui.items.ResultViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClickHandler implements DialogInterface.OnClickListener {

    // Selects which click body runs.
    public final int kind;
    /**
     * Holds the single object the chosen branch needs; its real type is fixed by the constructor,
     * so each cast in onClick matches kind.
     */
    public final Object target;

    public ClickHandler(AlertOptionsActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickHandler(EditFolderActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ClickHandler(Fragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public ClickHandler(ExtensionsMobileActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    /**
     * Kind 4: listener may be null, in which case the click does nothing.
     */
    public ClickHandler(ResultCallback listener) {
        this.kind = 4;
        this.target = listener;
    }

    public ClickHandler(SettingsActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public ClickHandler(SettingsActivity.RootFragment fragment) {
        this.kind = 6;
        this.target = fragment;
    }

    public ClickHandler(SettingsActivity.SecretsFragment fragment) {
        this.kind = 7;
        this.target = fragment;
    }

    public ClickHandler(SearchSuggestionAdapter.SuggestionViewHolder target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 9: the dialog's which index selects an element of this list, so the list order must
     * match the dialog's item order.
     */
    public ClickHandler(List target) {
        this.kind = 9;
        this.target = target;
    }

    public ClickHandler(InterstitialExtensionFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public ClickHandler(ProspectorFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public ClickHandler(ItemProductBinding binding) {
        this.kind = 12;
        this.target = binding;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Deletes the alert, then finishes the activity.
            case 0: {
                AlertOptionsActivity activity = (AlertOptionsActivity) target;
                activity.alert.delete();
                activity.finish();
                return;
            }
            case 1: {
                EditFolderActivity activity_1 = (EditFolderActivity) target;
                // Follow-up work after the folder delete is left to an EditFolderListener of kind
                // 5, registered with the activity as first argument; this branch does not finish
                // the activity itself.
                activity_1.folder.delete().addListener(activity_1, new EditFolderListener(
                        activity_1, 5));
                return;
            }
            case 2: {
                Fragment fragment = (Fragment) target;
                final int desktopFlag =
                        ExtensionsDesktopActivity.DEFAULT_FLAG;
                Map<String, Calendar> map =
                        DeeplinkUtils.lastDeeplinkTimes;
                // Any failure while building or launching the tab is reported through AppLogger
                // instead of crashing the click.
                try {
                    BrowserTab.Builder builder =
                            new BrowserTab.Builder();
                    // Configures the tab with no title, share state 2, a back-arrow close icon
                    // drawn from the fragment's context, and instant apps off.
                    builder.showTitle(false);
                    builder.shareState(2);
                    builder.closeButtonIcon(DeeplinkUtils.getDrawableBitmap(fragment.getContext(),
                            R.drawable.ic_arrow_back_24px));
                    builder.instantApps = false;
                    BrowserTab tab = builder.build();
                    Uri uri = Uri.parse("https://chrome.google.com/webstore/detail/tordera/megchchilhekbbnfcklodmndefbhkbco");
                    tab.intent.setData(uri);
                    // Started for a result with request code 33423, so the fragment's result
                    // handling must recognise that same code.
                    fragment.startActivityForResult(tab.intent, 33423);
                } catch (Exception e) {
                    AppLogger.report(e);
                }
                return;
            }
            case 3: {
                ExtensionsMobileActivity activity_2 = (ExtensionsMobileActivity) target;
                // isUpdatingSwitch is true only while toggle() runs, so any code that reads it
                // during the toggle sees a programmatic change rather than a tap.
                activity_2.isUpdatingSwitch = true;
                ((SwitchMaterial)
                        activity_2.binding.extensionSwitch).toggle();
                activity_2.isUpdatingSwitch = false;
                return;
            }
            case 4: {
                ResultCallback listener = (ResultCallback) target;
                final int mobileFlag =
                        ExtensionsMobileActivity.DEFAULT_FLAG;
                if (listener != null) {
                    // Reports FALSE with no exception to the waiting callback.
                    listener.onResult(Boolean.FALSE, null);
                }
                return;
            }
            case 5:
                // Kinds 5 to 7 pass dialog and which unchanged to methods on the settings classes.
                SettingsActivity.AccountFragment.performSignOut((SettingsActivity) target, dialog, which);
                return;
            case 6:
                ((SettingsActivity.RootFragment) target).launchUpgrade(dialog, which);
                return;
            case 7:
                ((SettingsActivity.SecretsFragment) target).onRebirthConfirmed(dialog,
                        which);
                return;
            case 8: {
                SearchSuggestionAdapter.SuggestionViewHolder holder =
                        (SearchSuggestionAdapter.SuggestionViewHolder) target;
                SearchSuggestionAdapter adapter = holder.adapter;
                final String suggestion = ((AppCompatTextView)
                        holder.binding.queryText).getText().toString();
                // The suggestion is removed locally and the list refreshed first, so the row
                // disappears even when no uid is available.
                adapter.recentQueries.remove(suggestion);
                adapter.refreshSuggestions();
                final String uid = FirebaseAuth.getInstance().a();
                // Without a uid the removal stays local and no Firestore call is made.
                if (uid != null) {
                    PendingTask<com.google.firebase.firestore.i_2> obs =
                            FirebaseFirestore.getInstance().a("users").n(uid)
                                    .d("searches").j("query", suggestion)
                                    .d(100L).c();
                    // MiscCallbacks.variantOne is added as success listener on the main runner;
                    // its onSuccess does not depend on kind and walks the returned documents.
                    MiscCallbacks callback =
                            MiscCallbacks.variantOne;
                    PendingTaskImpl task = (PendingTaskImpl) obs;
                    task.addOnSuccessListener(TaskRunners.main, callback);
                }
                return;
            }
            case 9: {
                List sortOptions = (List) target;
                final int defaultSortOrder = WatchlistFragment.DEFAULT_SORT_ORDER;
                final String uid_1 = FirebaseAuth.getInstance().a();
                if (uid_1 != null) {
                    Map<String, Object> settings = new HashMap<>();
                    Map<String, Object> settingsDetail =
                            new HashMap<>();
                    // which is used directly as an index, e.g. which=1 stores sortOptions.get(1)
                    // as settings.sortWatchlist; an index outside the list throws
                    // IndexOutOfBoundsException before anything is written.
                    Object sortOrder = sortOptions.get(which);
                    settingsDetail.put("sortWatchlist",
                            sortOrder);
                    settings.put("settings", settingsDetail);
                    // The nested settings map goes to l with FirestoreSetOptions.merge on the
                    // "users" chain for uid_1.
                    FirebaseFirestore.getInstance().a("users").n(uid_1)
                            .l(settings, FirestoreSetOptions.merge);
                    // dismiss() is only called when a uid exists.
                    dialog.dismiss();
                }
                return;
            }
            case 10: {
                InterstitialExtensionFragment fragment_2 = (InterstitialExtensionFragment) target;
                final int defaultValue =
                        InterstitialExtensionFragment.DEFAULT_VALUE;
                if (FirebaseAuth.getInstance().a() != null) {
                    Map<String, Object> settings = new HashMap<>();
                    Map<String, Object> chrome =
                            new HashMap<>();
                    // Stores TimeUtils.now() nested as desktop, then chrome, for the signed-in
                    // user.
                    chrome.put("chrome", TimeUtils.now());
                    settings.put("desktop", chrome);
                    FirebaseFirestore.getInstance().a("users")
                            .n(FirebaseAuth.getInstance().a()).
                            l(settings, FirestoreSetOptions.merge);
                }
                // Two analytics events, install_chrome then install_desktop, are logged with the
                // same method and origin values, each from a fresh Bundle.
                FirebaseAnalytics getAnalytics = FirebaseAnalytics
                        .getInstance(fragment_2.getContext());
                Bundle bundle = new Bundle();
                bundle.putString("method",
                        "install_for_chrome_button");
                bundle.putString("origin",
                        "interstitial");
                try {
                    // Null-valued entries are stripped before logging; keys are copied into a list
                    // first so removing from the bundle cannot disturb the loop, and any exception
                    // is only logged.
                    List<String> keySet = new ArrayList<>(bundle.keySet());
                    for (String key : keySet) {
                        Object value =
                                bundle.get(key);
                        if (value == null) {
                            bundle.remove(key);
                        }
                    }
                } catch (Exception e) {
                    Object[] args = new Object[0];
                    AppLogger.tree.log(e, "It seems only Android 4 has trouble with concurrency here.", args);
                }
                getAnalytics.logEvent("install_chrome", bundle);
                getAnalytics =
                        FirebaseAnalytics.getInstance(fragment_2.getContext());
                bundle = new Bundle();
                bundle.putString("method",
                        "install_for_chrome_button");
                bundle.putString("origin",
                        "interstitial");
                try {
                    List<String> keySet = new ArrayList<>(bundle.keySet());
                    for (String key : keySet) {
                        Object value =
                                bundle.get(key);
                        if (value == null) {
                            bundle.remove(key);
                        }
                    }
                } catch (Exception e) {
                    Object[] args = new Object[0];
                    AppLogger.tree.log(e, "It seems only Android 4 has trouble with concurrency here.", args);
                }
                getAnalytics.logEvent("install_desktop", bundle);
                // After both events, launchForDesktopInvite is called with origin "interstitial"
                // and the hosting activity is finished.
                UpgradeToProActivity.launchForDesktopInvite(fragment_2.getContext(),
                        "interstitial");
                fragment_2.requireActivity().finish();
                return;
            }
            case 11: {
                ProspectorFragment fragment_3 = (ProspectorFragment) target;
                SavedItem savedItem = ProspectorFragment.pendingSavedItem;
                // settingsStore is reset only when the host activity is a MainActivity; in any
                // other host the click has no effect.
                if (fragment_3.requireActivity() instanceof MainActivity) {
                    ((MainActivity) fragment_3.requireActivity()).settingsStore.reset();
                }
                return;
            }
            default: {
                ItemProductBinding binding = (ItemProductBinding) target;
                final int unset =
                        ResultViewHolder.unset;
                // Unchecks the binding's flag view.
                binding.flag.setChecked(false);
                return;
            }
        }
    }
}
