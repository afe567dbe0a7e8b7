/*
 * Adapts one object to about a dozen callback interfaces used by Volley, Preferences, Toolbar
 * menus, LiveData, activity results, task listeners and sign-in flows. Each constructor overload
 * records a fixed kind number for its target type. Each callback method switches on that number
 * and casts target back to the matching type before acting on it. A listener only works with the
 * callbacks that handle its kind: if it is registered anywhere else, the cast in that method's
 * default branch throws ClassCastException. Some methods, such as onDonePressed, onErrorResponse,
 * onComplete and onResult, ignore kind and cast directly.
 */
package app.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.ICallback;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.auth.ViewUtils;
import app.auth.ConfigPreferences;
import app.auth.IntentHelper;
import app.auth.ResultCallback;
import app.auth.SignInLauncher;
import app.auth.TutorialLauncher;
import com.zalvaza.tordera.models.Folder;
import app.data.FolderStats;
import app.browse.FolderListAdapter;
import analytics.AnalyticsTracker;
import app.ui.OnboardingAlertsFragment;
import app.ui.OnboardingSearchFragment;
import app.ui.ProspectorFragment;
import app.ui.SearchClickListener;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.WatchlistFragment2;
import app.ui.items.LayoutOnceListener;
import app.ui.items.ResultViewHolder;
import app.ui.items.RetailerAlertsViewHolder;
import app.ui.items.SavedItemHolder;

import appcompat.AppCompatActivity;
import crashlytics.FirebaseCrashlytics;
import email.EmailFormFragment;
import email.PasswordPromptFragment;
import firebaseauth.AuthCredential;
import firebaseauth.AuthResult;
import firebaseauth.FirebaseAuthUserCollisionException;
import firebaseui.FirebaseUiException;
import firebaseui.IdpResponse;
import handlers.AuthOperationHandler;
import idp.IdpResponseHandler;
import model.Resource;
import model.State;
import remote.ProviderSignInHandler;
import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import logging.AppLogger;
import util.ImeHelper;
import volley.NetworkResponse;
import volley.Response;
import volley.VolleyError;

import java.util.List;

/**
 * One listener class for many callback interfaces. {@code kind} selects the
 * behaviour and {@code target} holds the object the callback works on.
 */
public final class DispatchingListener implements
        Response.ErrorListener,
        ResultCallback,
        Toolbar.OnMenuItemClickListener,
        Preference.OnPreferenceClickListener,
        ActivityResultCallback,
        Preference.OnPreferenceChangeListener,
        Observer,
        OnSuccessListener,
        Continuation,
        OnCompleteListener,
        OnFailureListener,
        ImeHelper.DonePressedListener {

    /**
     * Set once by the constructor overload chosen and never changed. Values 0 to 29 each belong to
     * exactly one overload. Every switch's default branch stands for one specific kind rather than
     * a fallback.
     */
    public final int kind;
    /**
     * Must have the class matching kind, since every callback casts it without a check.
     */
    public final Object target;

    @Override
    public void onDonePressed() {
        ((EmailFormFragment) target).submit();
    }

    /**
     * Kind 1 is served only by onResult, which copies an invitation link from this view's context
     * to the clipboard.
     */
    public DispatchingListener(View target) {
        kind = 1;
        this.target = target;
    }

    /**
     * Java picks the overload by the argument's compile-time type. An activity held in a
     * FragmentActivity variable therefore gets kind 16, even if a more specific overload exists
     * for its real class.
     */
    public DispatchingListener(FragmentActivity target) {
        kind = 16;
        this.target = target;
    }


    public DispatchingListener(androidx.preference.Preference target) {
        kind = 4;
        this.target = target;
    }

    public DispatchingListener(FolderListAdapter target) {
        kind = 9;
        this.target = target;
    }

    public DispatchingListener(AuthOperationHandler target) {
         kind = 28;
         this.target = target;
    }

    /**
     * Kind 2 is served by onMenuItemClick.
     */
    public DispatchingListener(com.zalvaza.tordera.activities.ExtensionsMobileActivity target) {
        kind = 2;
        this.target = target;
    }

    public DispatchingListener(HelpActivity target) {
        kind = 3;
        this.target = target;
    }

    public DispatchingListener(com.zalvaza.tordera.activities.InviteFriendsActivity target) {
        kind = 5;
        this.target = target;
    }

    public DispatchingListener(OnboardingActivity target) {
        kind = 6;
        this.target = target;
    }

    /**
     * Kinds 7 and 8 both go through onPreferenceChange, which separates them by kind.
     */
    public DispatchingListener(SettingsActivity.AnalyticsSharingFragment target) {
        kind = 7;
        this.target = target;
    }

    public DispatchingListener(SettingsActivity.WatchlistFragment target) {
        kind = 8;
        this.target = target;
    }

    public DispatchingListener(WatchlistFragment target) {
        kind = 14;
        this.target = target;
    }

    /**
     * Kind 15 is served by then, which hands the task to Prospector.
     */
    public DispatchingListener(ICallback target) {
        kind = 15;
        this.target = target;
    }

    public DispatchingListener(KickoffActivity target) {
        kind = 23;
        this.target = target;
    }

    public DispatchingListener(OnboardingSearchFragment target) {
        kind = 11;
        this.target = target;
    }

    public DispatchingListener(SearchFragment2 target) {
        kind = 12;
        this.target = target;
    }

    public DispatchingListener(WatchlistFragment2 target) {
        kind = 13;
        this.target = target;
    }

    public DispatchingListener(OnboardingAlertsFragment target) {
        kind = 10;
        this.target = target;
    }

    public DispatchingListener(IdpResponseHandler target) {
        kind = 29;
        this.target = target;
    }

    public DispatchingListener(f.h_2 target) {
        kind = 17;
        this.target = target;
    }

    /**
     * Kind 18 is used only by onComplete, which casts target to SignInLauncher whatever the kind.
     */
    public DispatchingListener(SignInLauncher target) {
        kind = 18;
        this.target = target;
    }

    public DispatchingListener(RetailerAlertsViewHolder target) {
        kind = 19;
        this.target = target;
    }

    public DispatchingListener(LayoutOnceListener target) {
        kind = 20;
        this.target = target;
    }

    public DispatchingListener(SavedItemHolder target) {
        kind = 21;
        this.target = target;
    }

    public DispatchingListener(ResultViewHolder target) {
        kind = 22;
        this.target = target;
    }

    /**
     * Kind 0 is used only by onErrorResponse, which casts target to AdLoadListener whatever the
     * kind.
     */
    public DispatchingListener(AdLoadListener target) {
        kind = 0;
        this.target = target;
    }

    public DispatchingListener(ProviderSignInHandler target) {
         kind = 24;
         this.target = target;
    }

    public DispatchingListener(EmailFormFragment target) {
         kind = 25;
         this.target = target;
    }

    public DispatchingListener(PasswordPromptFragment target) {
         kind = 26;
         this.target = target;
    }

    /**
     * Kind 27 is the default branch of then. The credential is linked to the user once a sign-in
     * task succeeds.
     */
    public DispatchingListener(AuthCredential target) {
         kind = 27;
         this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdLoadListener l = (AdLoadListener) target;

        // Every failure is logged before it is classified.
        AdLog.info("API request failed");

        NetworkResponse response = error.networkResponse;
        // Volley leaves networkResponse null when no HTTP response arrived, such as on a timeout
        // or connection failure. That case is reported as UNKNOWN.
        if (response != null) {
            int statusCode = response.statusCode;

            // Only status 400 counts as a bad request. Any other status, for example 404 or 500,
            // is reported as NETWORK_ERROR.
            if (statusCode == 400) {
                l.onRequestFailed(RequestError.BAD_REQUEST);
            } else {
                l.onRequestFailed(RequestError.NETWORK_ERROR);
            }
        } else {
            l.onRequestFailed(RequestError.UNKNOWN);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned boolean is what the Preference API uses to decide whether the new value is
        // stored. Each fragment method therefore controls whether the change is kept.
        switch (kind) {
            default:
                // Reached for kind 8. Any other kind except 7 also lands here and fails the cast.
                return ((SettingsActivity.WatchlistFragment) target).applyRefreshInterval(preference, newValue);
            case 7:
                return ((SettingsActivity.AnalyticsSharingFragment) target).applyAnalyticsSharing(preference, newValue);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each branch returns true for every item id, including ids it does not recognise, so the
        // toolbar treats every click as handled.
        switch (kind) {
            case 2: {
                ExtensionsMobileActivity activity = (ExtensionsMobileActivity) target;
                int id = item.getItemId();

                if (id == R.id.send_feedback) {
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // support email intent. A short toast replaces the crash.
                    try {
                        Intent intent = IntentHelper.createSupportEmailIntent(activity);
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(activity, R.string.no_email_clients_installed, Toast.LENGTH_SHORT).show();
                    }
                }
                if (id == R.id.help) {
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                }

                return true;
            }
            case 3: {
                HelpActivity activity = (HelpActivity) target;
                int id = item.getItemId();
                if (id == R.id.help)
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                if (id == R.id.terms_of_use)
                    IntentHelper.openLinkInBrowser(activity, "https://store.example/terms");
                if (id == R.id.privacy_policy)
                    IntentHelper.openLinkInBrowser(activity, "https://store.example/privacy");
                return true;
            }
            // Reached for kind 5, the InviteFriendsActivity target.
            default: {
                InviteFriendsActivity activity = (InviteFriendsActivity) target;
                int id = item.getItemId();
                if (id == R.id.send_feedback) {
                    try {
                        Intent intent = IntentHelper.createSupportEmailIntent(activity);
                        activity.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(activity, R.string.no_email_clients_installed, Toast.LENGTH_SHORT).show();
                    }
                }
                if (id == R.id.help) {
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                }

                return true;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(androidx.preference.Preference preference) {
        // Toggles the preference this listener was created for, not the clicked one
        Preference toggled = (Preference) target;

        // Flips visibility on each click: a hidden target becomes visible, and clicking again
        // hides it.
        toggled.setVisible(!toggled.isVisible());

        // False tells the Preference framework the click was not consumed, so the clicked
        // preference's default handling still runs.
        return false;
    }

    @Override
    public void onActivityResult(Object isGranted) {
        // isGranted is the Boolean from a permission request. Unboxing it throws if a null
        // arrives.
        switch (kind) {
            case 6: {
                OnboardingActivity activity = (OnboardingActivity) target;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();

                boolean result = (Boolean) isGranted;

                // Both branches log the same permission_notifications event with response allowed
                // or denied. The only difference is where the user goes next.
                params.putString("response", result ? "allowed" : "denied");
                analytics.logEvent("permission_notifications", params);

                // The onboarding activity leaves through its back-press dispatcher after logging,
                // whatever the answer.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            // Reached for kind 10. The pager advances only while the fragment is attached to an
            // onboarding activity; otherwise the result is only logged.
            default: {
                OnboardingAlertsFragment fragment = (OnboardingAlertsFragment) target;

                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment.getContext());
                boolean granted = (Boolean) isGranted;
                Bundle params = new Bundle();
                params.putString("response", granted ? "allowed" : "denied");
                analytics.logEvent("permission_notifications", params);

                OnboardingActivity onboarding = fragment.onboarding;
                if (onboarding != null) {
                    onboarding.goToNextPage();
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 11: {
                OnboardingSearchFragment f = (OnboardingSearchFragment) target;
                QuerySnapshot snapshot = (QuerySnapshot) result;

                // Documents whose name field is missing or empty are skipped, so excludedQueries
                // only gains non-empty names. Names already present are added again.
                for (DocumentSnapshot doc : snapshot.getDocuments()) {
                    String name = doc.get("name", String.class);
                    if (!TextUtils.isEmpty(name))
                        f.excludedQueries.add(name);
                }
                break;
            }
            case 16: {
                FragmentActivity activity = (FragmentActivity) target;
                QuerySnapshot dealSnapshots = (QuerySnapshot) result;

                // A null or empty result opens nothing. When several documents match, only the
                // first is converted to a SavedItem and opened.
                if (dealSnapshots != null && dealSnapshots.size() > 0) {
                    List<DocumentSnapshot> documents = dealSnapshots.getDocuments();
                    ProspectorFragment.openItem(activity, documents.get(0).toObject(SavedItem.class), null);
                }

                break;
            }
            case 17: {
                f.h_2 activity = (f.h_2) target;
                // The three steps run in order inside one try. If token registration throws, the
                // analytics user id and the snackbar are skipped and the exception is only logged.
                try {
                    TordeRaMessagingService.getAndSendRegistrationToServer();
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                    String uid = FirebaseAuth.getInstance().getUid();
                    analytics.setUserId(uid);
                    Snackbar.make(activity.findViewById(android.R.id.content), R.string.signed_in_anonymously, Snackbar.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    AppLogger.error(ex);
                }
                break;
            }
            case 21: {
                SavedItemHolder holder = (SavedItemHolder) target;
                // A Void task result carries no data; success itself triggers the confirmation
                // snackbar.
                Void isCompleted = (Void) result;
                try {
                    Snackbar.make((LinearLayout) holder.binding.container, R.string.saved_successfully, Snackbar.LENGTH_LONG).show();
                } catch (Exception ex) {
                    AppLogger.error(ex);
                }
                break;
            }
            // Builds the tagged product link ahead of the click
            default: {
                ResultViewHolder holder = (ResultViewHolder) target;
                // Reached for kind 22. A document without a URL field leaves the view model's
                // deeplink unchanged.
                DocumentSnapshot dealSnapshot = (DocumentSnapshot) result;

                String productUrl = dealSnapshot.get("URL", String.class);
                if (productUrl != null) {
                    // appendQueryParameter keeps existing parameters: a product URL that already
                    // has one query parameter gains tag as a second one rather than replacing the
                    // first.
                    String deeplink = Uri.parse(productUrl).buildUpon()
                            .appendQueryParameter("tag", "AFFILIATE_TAG")
                            .build().toString();

                    AppLogger.debug("Eager deeplink: %s", deeplink);
                    holder.viewModel.state.deeplink.setValue(deeplink);
                }

                break;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 9: {
                FolderListAdapter adapter = (FolderListAdapter) target;
                // The list is passed on as received, without being checked or copied.
                List folderDocuments = (List) value;
                adapter.updateFolders(folderDocuments);
                break;
            }
            case 12: {
                SearchFragment2 o = (SearchFragment2) target;
                String query = (String) value;
                AppLogger.debug("viewModel.watchlist.query: onWatchlistQueryChanged: %s", query);

                // Record the current query for crash reports
                FirebaseCrashlytics.getInstance().setCustomKey("watchlist.query", query);

                // A non-null query shows the query text in dark grey with a close action
                // (SearchClickListener mode 2). Null shows the search hint in lighter grey with a
                // voice action (mode 3).
                if (query != null) {
                    ((MaterialTextView) o.binding.search).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24px, 0, 0, 0);
                    o.applyTextColor(R.color.grey_900);
                    ((MaterialTextView) o.binding.search).setText(query);
                    ((AppCompatImageView) o.binding.action).setOnClickListener(new SearchClickListener(o, 2));
                    ((AppCompatImageView) o.binding.action).setImageResource(R.drawable.ic_close_24px);
                } else {
                    ((MaterialTextView) o.binding.search).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24px, 0, 0, 0);
                    o.applyTextColor(R.color.grey_600);
                    ((MaterialTextView) o.binding.search).setText(OmnibarFragment.getSearchHint(o.getContext()));
                    ((AppCompatImageView) o.binding.action).setOnClickListener(new SearchClickListener(o, 3));
                    ((AppCompatImageView) o.binding.action).setImageResource(R.drawable.ic_mic_24px);
                }

                // Looked up before the transaction, so the back-stack check below sees the
                // fragment that was showing before this change.
                Fragment currentSearchFragment = o.getChildFragmentManager().findFragmentById(R.id.search_content);

                if (query != null) {
                    Bundle args = new Bundle();
                    args.putString("query", query);
                    args.putBoolean("hide_action_bar", true);

                    FragmentTransaction transaction = o.getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out, R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out);

                    String searchInterface = ConfigPreferences.getSearch(o.getContext());
                    // Only the exact value legacy selects the older search screen. Any other value
                    // selects SearchFragment.
                    switch (searchInterface) {
                        case "legacy":
                            transaction.replace(R.id.search_content, app.search.SearchFragment.class, args);
                            break;
                        default:
                            transaction.replace(R.id.search_content, SearchFragment.class, args);
                            break;
                    }

                    // Only add to the back stack when no search fragment is shown yet
                    if (!(currentSearchFragment instanceof app.search.SearchFragment) &&
                            !(currentSearchFragment instanceof SearchFragment)) {
                        transaction.addToBackStack(null);
                    }

                    transaction.commit();

                    // The tutorial only advances when a query is shown.
                    TutorialLauncher.nextStep();
                } else {
                    // Every child fragment is removed, not only the one in search_content, each in
                    // its own transaction. The tutorial sequence is then dismissed.
                    for (Fragment fragment : o.getChildFragmentManager().getFragments()) {
                        FragmentTransaction transaction = o.getChildFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                    }
                    TutorialLauncher.dismissSequence();
                }

                break;
            }
            case 13: {
                WatchlistFragment2 fragment = (WatchlistFragment2) target;
                // The observed value is an AdInfo whose tag holds the Folder. A null value means
                // no folder is selected and clears the crash-report key.
                Folder folder = value != null ? (Folder) ((ads.model.AdInfo) value).tag : null;

                AppLogger.debug("viewModel.folders.selected: onSelectedFolderChanged");
                FirebaseCrashlytics.getInstance().setCustomKey("folders.selected", folder != null ? (String) folder.id : null);

                if (folder != null) {
                    FolderStats stats = folder.stats;
                    if (stats != null && stats.getCount() != null) {
                        folder.stats.getCount().intValue();
                    }
                }

                Context context = fragment.getContext();
                AnalyticsTracker preferences = new AnalyticsTracker(context);
                // The list type sent to analytics is 1 when no folder is selected, 2 with name
                // scans for the folder whose id is scans, and 3 with the folder's name for any
                // other folder.
                if (folder == null) {
                    preferences.logViewItemList(1, null);
                } else if (((String) folder.id).equals("scans")) {
                    preferences.logViewItemList(2, "scans");
                } else {
                    preferences.logViewItemList(3, folder.name);
                }

                break;
            }
            case 14: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
                String prospectDeeplink = (String) value;
                // Null values are ignored, so clearing the deeplink does not reopen anything.
                if (prospectDeeplink != null) {
                    ProspectorFragment.openItem(fragment.requireActivity(), null, prospectDeeplink);
                }
                break;
            }
            case 19: {
                RetailerAlertsViewHolder holder = (RetailerAlertsViewHolder) target;
                String prospectId = (String) value;

                holder.highlightRetailer(prospectId);

                break;
            }
            case 20: {
                LayoutOnceListener listener = (LayoutOnceListener) target;
                List<ads.model.ChainedAdInfo> watchedItems = (List<ads.model.ChainedAdInfo>) value;
                // The peek tutorial is requested only while the presenter's peekShown flag is
                // false.
                if (!listener.presenter.peekShown)
                    listener.presenter.showPeekTutorial(watchedItems);
                break;
            }
            // Reached for kind 26. Only a FAILURE state clears the typed password; loading and
            // success states leave it as entered. The value must be non-null.
            default: {
                PasswordPromptFragment fragment = (PasswordPromptFragment) target;
                Resource resource = (Resource) value;
                if (resource.getState() == State.FAILURE) {
                    fragment.passwordField.setText("");
                }
                break;
            }
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 15:
                return Prospector.handleTask((ICallback) target, task);
            default: {
                AuthCredential credential = (AuthCredential) target;
                // On success, the returned task is the account-link operation, so the chain waits
                // for the link as well. On failure, the original task is returned unchanged, so
                // its exception passes down the chain.
                return task.isSuccessful() ? ((AuthResult) task.getResult()).getUser().linkWithCredential(credential) : task;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        SignInLauncher launcher = (SignInLauncher) target;
        // onComplete fires on both success and failure, so sign-in is launched whatever the task's
        // outcome.
        launcher.launchSignIn();
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 23: {
                KickoffActivity activity = (KickoffActivity) target;
                // The sign-in screen closes with result code 0 and an error intent that wraps the
                // failure with FirebaseUI error code 2.
                activity.finish(0, IdpResponse.getErrorIntent(new FirebaseUiException(2, e)));
                break;
            }
            case 24: {
                ProviderSignInHandler model = (ProviderSignInHandler) target;
                Resource result = Resource.forFailure(e);
                // Kinds 24 and 28 publish the failure the same way, through their own mOperation
                // LiveData.
                model.mOperation.setValue(result);
                break;
            }
            case 28: {
                AuthOperationHandler model = (AuthOperationHandler) target;
                Resource result = Resource.forFailure(e);
                model.mOperation.setValue(result);
                break;
            }
            default: {
                IdpResponseHandler f = (IdpResponseHandler) target;
                // A user-collision failure is routed to the merge flow with the credential carried
                // by the exception. Every other failure is published as a failure resource.
                if (e instanceof FirebaseAuthUserCollisionException) {
                    f.handleMergeFailure(((FirebaseAuthUserCollisionException) e).getUpdatedCredential());
                } else {
                    Resource result = Resource.forFailure(e);
                    f.mOperation.setValue(result);
                }
                break;
            }
        }
    }

    @Override
    public void onResult(Object invitationLink, Exception e) {
        View parentView = (View) target;
        Uri shortLink = (Uri) invitationLink;
        // Only the link is checked: a null link copies nothing and leaves the clipboard unchanged.
        if (shortLink != null)
            ViewUtils.copyToClipboard(parentView, "invite", shortLink.toString());
    }

}
