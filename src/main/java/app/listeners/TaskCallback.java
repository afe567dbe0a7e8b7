/*
 * Packs many unrelated callback interfaces into one class: each constructor stores an integer kind
 * and three arguments in target, value and extra, and each interface method casts those fields
 * back to the types that kind stored. The interface method that runs must match the kind, because
 * each branch trusts the field types its constructor put there. Some kinds build further instances
 * of this class to chain steps: kind 0 creates kind 1, and kind 11 creates kind 12, which creates
 * kind 13. Shared state lives outside the instances, in static maps on ProspectorAdapter and
 * ThumbnailHelper that kind 8 fills.
 */
package app.listeners;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.browse.ProspectorAdapter;
import ads.AdManager;
import ads.AdMobAdManager;
import analytics.AnalyticsTracker;
import app.ui.DismissClickListener;
import models.RetailerLogo;
import app.auth.ThumbnailHelper;
import utils.RemoteSettings;
import app.auth.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds many small callbacks; {@link #kind} selects which one runs.
 */
public final class TaskCallback implements ResultCallback, n8.d_2,
        Preference.OnPreferenceChangeListener, n8.f_2,
        AdManager.AdLoadListener, n8.a_2, u5.b_2.a_2, t5.j_2.b_2,
        gc.l_2, n8.h_2, bd.a_2.a_3, AcknowledgePurchaseResponseListener {

    /**
     * The role of each of the three fields depends on kind, and the argument order is not kept.
     * Kind 7, for example, stores its second argument in extra and its third in value.
     */
    public final Object target; // first argument
    public final Object value; // second argument
    public final Object extra; // third argument
    /**
     * Set once by the constructor to a value from 0 to 26. In methods with a default branch, any
     * kind they do not list runs that branch.
     */
    public final int kind; // selects the callback

    /** Create a EmailsFragment.perference listener */
    public TaskCallback(SettingsActivity.EmailsFragment emailsFragment,
            EditTextPreference restPref, SwitchPreferenceCompat cloudSwitchP) {
        // Read by onPreferenceChange, which hands restPref, cloudSwitchP, the changed preference
        // and its new value to applyEmailAddressChange.
        kind = 3;
        target = emailsFragment;
        value = restPref;
        extra = cloudSwitchP;
    }

    /** Create a SecretsFragment.perference listener */
    public TaskCallback(SettingsActivity.SecretsFragment secretsFragment,
            SwitchPreference cloudFParam, Preference defaultFParam) {
        // Read by onPreferenceChange, which passes both stored preferences, the changed preference
        // and the new value to applyUrlHandler.
        kind = 4;
        target = secretsFragment;
        value = cloudFParam;
        extra = defaultFParam;
    }

    /** Create a SecretsFragment.perference listener */
    public TaskCallback(SettingsActivity.SecretsFragment secretsFragment,
            ListPreference appStoreP, Map preferredApps) {
        // Kind 5 has no case of its own in onPreferenceChange and reaches its default branch,
        // which casts extra to Map.
        kind = 5;
        target = secretsFragment;
        value = appStoreP;
        extra = preferredApps;
    }

    /** Create a {@link UpgradeToProActivity} purchase acknowledgement listener */
    public TaskCallback(UpgradeToProActivity upgradeToProActivity, String sku,
            Purchase purchase) {
        // Used only by onAcknowledgePurchaseResponse, which ignores kind. The sku is passed to
        // recordPurchase as the period.
        kind = 6;
        target = upgradeToProActivity;
        value = sku;
        extra = purchase;
    }

    /** Create a retailer logo result listener */
    public TaskCallback(ProspectorAdapter prospectorAdapter,
            RetailerLogo holder, String afi) {
        // The holder goes into extra and the id into value, the reverse of the argument order. The
        // default branch of onResult(Object, Exception) reads them that way.
        kind = 7;
        target = prospectorAdapter;
        this.extra = holder;
        value = afi;

    }

    /** Create a prospector success listener */
    public TaskCallback(ProspectorAdapter prospectorAdapter,
            String afi, ResultCallback onPurchasesUpdatedListener) {
        // Read by a(Object) case 8. The callback may be null, and that branch checks for it before
        // calling it.
        this.kind = 8;
        this.target = prospectorAdapter;
        this.value = afi;
        this.extra = onPurchasesUpdatedListener;
    }

    /** Create a {@link ScannerFragment} task completion listener */
    public TaskCallback(yb.c_2 query, qe.a_2 b, String uid) {
        // Read by k case 9. The query supplies a document reference when the snapshot is empty,
        // and uid picks the user path for the folders entry.
        this.kind = 9;
        this.target = query;
        this.extra = b;
        this.value = uid;
    }

    /** Create a share-link onComplete() wrapper */
    public TaskCallback(ResultCallback callback,
            Product product, final Context ctx) {
        // Read by k case 10. Note that here target holds the product and value holds the context,
        // unlike most other kinds.
        this.kind = 10;
        this.extra = callback;
        this.target = product;
        this.value = ctx;
    }

    /** Create a {@link EditQRCodeActivity} result wrapper */
    public TaskCallback(EditQRCodeActivity e,
            String uid, ResultCallback callback) {
        // Read by onResult case 0, which takes the barcode from its result argument rather than
        // from these fields.
        this.kind = 0;
        this.target = e;
        this.extra = callback;
        this.value = uid;
    }

    /** Create a {@link EditQRCodeActivity} onComplete() wrapper */
    public TaskCallback(ResultCallback callback, qe.a_2 b,
            Exception err) {
        // Built by onResult case 0 to run when the scan write completes. err is the exception that
        // onResult call received, which may be null.
        this.kind = 1;
        this.target = b;
        this.extra = callback;
        this.value = err;
    }

    /** Create a {@link LauncherActivity} onComplete() wrapper */
    public TaskCallback(LauncherActivity c,
            com.google.firebase.remoteconfig.a_2 rc,
            ResultCallback callback) {
        // Read by k case 2. The callback always gets Boolean.TRUE or Boolean.FALSE, with the
        // exception in the FALSE case.
        this.kind = 2;
        this.target = c;
        this.extra = callback;
        this.value = rc;
    }

    public TaskCallback(com.google.firebase.firestore.a_2 baseRef,
            ya.d_2 credential, Context context) {
        // Read by k case 11, which starts a folders query and hands its own completed task to a
        // new kind 12 callback.
        this.kind = 11;
        this.target = baseRef;
        this.value = credential;
        this.extra = context;
    }

    public TaskCallback(ya.d_2 authUI,
            Context context, n8.i_2 fetch) {
        // Built by kind 11: fetch is the task that kind 11 received, and it is passed on to kind
        // 13.
        this.kind = 12;
        this.target = authUI;
        this.extra = fetch;
        this.value = context;
    }

    public TaskCallback(Context context, n8.i_2 mine,
            n8.i_2 theirs) {
        // Built by kind 12 and run through a(Object). mine holds the task that kind 11 received,
        // and theirs holds the one that kind 12 received.
        this.kind = 13;
        this.target = context;
        this.extra = theirs;
        this.value = mine;
    }

    public TaskCallback(AdManager.AdLoadListener listener, String placement,
            ViewGroup container) {
        // Read by onResult(boolean, View). The placement and container are used only when the ad
        // did not load and the AdMob fallback runs.
        this.kind = 14;
        this.target = listener;
        this.value = placement;
        this.extra = container;
    }

    public TaskCallback(com.firebase.ui.auth.a_2 authUi, Context context,
            GoogleSignInOptions signInOptions) {
        // Read by j case 15, which turns a credential lookup result into a sign-in task.
        this.kind = 15;
        this.target = authUi;
        this.value = context;
        this.extra = signInOptions;
    }

    public TaskCallback(v4.a_2 viewModel, String email,
            Credential credential) {
        // Read by k case 16. The email and the saved Credential are combined with the task's
        // result.
        this.kind = 16;
        this.target = viewModel;
        this.value = email;
        this.extra = credential;
    }

    public TaskCallback(r5.b_2 batchResponse,
            o5.j_2 bkend, o5.f_2 message) {
        // Read by l(), which passes the context and the event to scheduler.d and scheduler.a.
        kind = 17;
        target = batchResponse;
        value = bkend;
        extra = message;
    }

    public TaskCallback(t5.j_2 eventStore, o5.j_2 transportContext,
            o5.f_2 event) {
        // Read by apply case 18, which inserts one event row and its payload and metadata rows.
        this.kind = 18;
        this.target = eventStore;
        this.value = transportContext;
        this.extra = event;
    }

    public TaskCallback(t5.j_2 eventStore, List events,
            o5.j_2 transportContext) {
        // Read by the default branch of apply. The events list is filled in place, one entry per
        // cursor row.
        this.kind = 19;
        this.target = eventStore;
        this.value = events;
        this.extra = transportContext;
    }

    public TaskCallback(bc.h_2 store, o.f_2 change,
            cc.m_2 snapshotVersion) {
        // Read by get(), which applies the change to the store and returns the result of
        // store.e.e.
        this.kind = 20;
        this.target = store;
        this.value = change;
        this.extra = snapshotVersion;
    }

    public TaskCallback(fc.m_2 channel, ag.f_2[] calls,
            fc.s_2 listener) {
        // Read by the default branch of k. calls must have at least one slot, because slot 0 is
        // overwritten with the task's result.
        this.kind = 21;
        this.target = channel;
        this.value = calls;
        this.extra = listener;
    }

    public TaskCallback(hc.c_2 contextProvider, n8.i_2 authTokenTask,
            n8.i_2 appCheckTokenTask) {
        // Read by f(Object), which combines the results of both tasks with a value from the
        // context provider.
        this.kind = 22;
        this.target = contextProvider;
        this.value = authTokenTask;
        this.extra = appCheckTokenTask;
    }

    public TaskCallback(wc.n0_2 impressionListener, ad.h_2 message,
            com.google.firebase.inappmessaging.e_2.b_2 dismissType) {
        // Read by a(Object) case 23. dismissType is mapped to an event type through the static map
        // wc.n0_2.g.
        this.kind = 23;
        this.target = impressionListener;
        this.value = message;
        this.extra = dismissType;
    }

    public TaskCallback(wc.n0_2 impressionListener, ad.h_2 message,
            com.google.firebase.inappmessaging.e_2.a_2 errorReason) {
        // Read by the default branch of a(Object). errorReason is mapped to a render error through
        // wc.n0_2.h.
        this.kind = 24;
        this.target = impressionListener;
        this.value = message;
        this.extra = errorReason;
    }

    public TaskCallback(wc.s0_2.b_2 analyticsListener, String origin,
            ua.a_2.b_2 connectorListener) {
        // Read by h(bd.b_2). The origin and connector listener are passed to f on the object that
        // u.get() returns.
        this.kind = 25;
        this.target = analyticsListener;
        this.value = origin;
        this.extra = connectorListener;
    }

    public TaskCallback(com.google.firebase.remoteconfig.a_2 remoteConfig,
            n8.i_2 fetchedTask, n8.i_2 activatedTask) {
        // Read by the default branch of j. Both tasks are consulted to decide whether the fetched
        // config gets activated.
        this.kind = 26;
        this.target = remoteConfig;
        this.value = fetchedTask;
        this.extra = activatedTask;
    }

    @Override
    public boolean onPreferenceChange(Preference prefElem, Object o) {
        // The returned boolean decides whether the preference framework accepts the new value o.
        // Each branch below overwrites the initial true.
        boolean result = true;

        // Kinds 3 and 4 have branches. Any other kind runs applyCameraPreviewSize, which casts the
        // fields as kind 5 stores them.
        switch (kind) {
            case 3:
                result = ((SettingsActivity.EmailsFragment) target).applyEmailAddressChange(
                        (EditTextPreference) value,
                        (SwitchPreferenceCompat) extra, prefElem, o);
                break;

            case 4:
                result = ((SettingsActivity.SecretsFragment) target).applyUrlHandler(
                        (SwitchPreference) value,
                        (Preference) extra, prefElem, o);
                break;

            default:
                result = ((SettingsActivity.SecretsFragment) target).applyCameraPreviewSize(
                        (ListPreference) value,
                        (Map) extra, prefElem, o);
                break;
        }

        return result;
    }

    /** {@link n8.h_2} completion callback */
    @Override
    public void k(n8.i_2 task) {
        // Kinds 1, 2, 9, 10, 11, 12 and 16 have branches. Any other kind runs the default branch,
        // whose casts fit kind 21.
        switch (this.kind) {
            case 1: {
                // Reached after onResult case 0 starts the scan document write. The barcode is
                // handed back to the outer callback as its result.
                final ResultCallback callback = (ResultCallback) this.extra;
                final qe.a_2 barcode = (qe.a_2) this.target;
                final Exception err = (Exception) this.value;

                // The callback gets the barcode and the task's own error when the write failed,
                // else the exception captured at construction. A null callback is skipped.
                if (callback != null) {
                    callback.onResult(barcode, task.t() ? err : task.o());
                }
                return;
            }

            case 2: {
                final LauncherActivity activity = (LauncherActivity) this.target;
                final com.google.firebase.remoteconfig.a_2 remoteConfig =
                        (com.google.firebase.remoteconfig.a_2) this.value;
                final ResultCallback callback = (ResultCallback) this.extra;

                try {
                    // This check only chooses what gets logged: the error when the task has t()
                    // false and an error, otherwise the task's result as a boolean. The code after
                    // it runs either way.
                    if (!task.t() && task.o() != null) {
                        logging.AppLogger.error(task.o());
                    } else {
                        logging.AppLogger.tree.debug("FirebaseRemoteConfig.fetchAndActivate %b",
                                task.p());
                    }

                    // Remote config is applied to analytics before the ad SDK comparison, whatever
                    // the outcome of the task.
                    new AnalyticsTracker(activity).applyRemoteConfig(activity,
                            remoteConfig);

                    final String currentSdk =
                            RemoteSettings.getCurrentSdk(activity);

                    // Restart the ad SDK when the configured one changed.
                    if (!AdManager.getInstance(activity).getSdk()
                            .equals(currentSdk)) {
                        // The manager is reset, then fetched and initialized again. initialize
                        // therefore runs on whatever instance getInstance returns after the reset.
                        AdManager.reset();
                        AdManager.getInstance(activity).initialize(activity);
                    }

                    logging.AppLogger.tree.debug("initRemoteConfig(): currentSdk: %s",
                            currentSdk);
                    // TRUE is reported even when the task itself failed, because only an exception
                    // thrown in this block changes the outcome.
                    callback.onResult(Boolean.TRUE, null);
                } catch (Exception e) {
                    logging.AppLogger.tree.error(e, "initRemoteConfig()");
                    callback.onResult(Boolean.FALSE, e);
                }
                return;
            }

            case 9: {
                final yb.c_2 query = (yb.c_2) this.target;
                final qe.a_2 barcode = (qe.a_2) this.extra;
                final String uid = (String) this.value;

                // When t() is false nothing is written. The error is logged only if one is
                // present.
                if (!task.t()) {
                    if (task.o() != null) {
                        logging.AppLogger.error(task.o());
                    }
                    return;
                }

                final com.google.firebase.firestore.i_2 snapshot =
                        (com.google.firebase.firestore.i_2) task.p();

                // Reuse an existing scan document if there is one.
                final com.google.firebase.firestore.a_2 scanRef =
                        snapshot.size() > 0
                                ? ((com.google.firebase.firestore.b_2)
                                        ((ArrayList) snapshot.d()).get(0)).l()
                                : query.m();

                // The target is picked by snapshot size: with two matching documents the first
                // one's reference is written, and with none query.m() supplies a reference.
                final HashMap<String, Object> scan = new HashMap<>();
                // The format name loses its spaces and is lower-cased, so a name such as "Data
                // Matrix" is stored as "datamatrix".
                scan.put("type", ScannerFragment.getFormatName(barcode.c())
                        .replace(" ", "").toLowerCase());
                scan.put("autoSaved", Boolean.TRUE);
                scan.put("mute", Boolean.FALSE);
                scan.put("timeUpdated", yb.k_2.b);
                ScannerFragment.putBarcodeFields(scan, barcode);
                // folders is built from one document reference, users/{uid}/folders/scans. kind 0
                // builds the same field but uses folders/created instead.
                scan.put("folders", yb.k_2.a(FirebaseFirestore.d().a("users")
                        .n(uid).d("folders").n("scans")));
                // Written with the same yb.s_2.d option that kind 0 uses. No listener is attached,
                // so the outcome of this write is not observed here.
                scanRef.l(scan, yb.s_2.d);
                return;
            }

            case 10: {
                final ResultCallback callback =
                        (ResultCallback) this.extra;
                final Product product = (Product) this.target;
                final Context context = (Context) this.value;

                // On failure the callback gets a null intent and the task's error, and no intent
                // is built.
                if (!task.t()) {
                    callback.onResult(null, task.o());
                    return;
                }

                // The Uri from the task's result becomes the plain-text body of an ACTION_SEND
                // intent.
                final Uri uri = ((rb.c_2) task.p()).z0();
                final Intent shareIntent =
                        new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());

                // For a product titled Lamp, the subject is the social_subject string, a colon, a
                // space and then Lamp. Without a product, the subject is the bare string.
                if (product != null) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            String.format("%s: %s",
                                    context.getString(
                                            R.string.social_subject),
                                    product.getTitle()
                            )
                    );
                } else {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            context.getString(R.string.social_subject));
                }

                // The intent is only built and handed back to the callback; this code does not
                // start it.
                callback.onResult(shareIntent, null);
                return;
            }

            case 11: {
                final com.google.firebase.firestore.a_2 baseRef =
                        (com.google.firebase.firestore.a_2) this.target;
                final Context context = (Context) this.extra;
                final ya.d_2 results =
                        (ya.d_2) this.value;

                // Queries the folders collection under baseRef with the field pair type and search
                // and the number 1000. When the query completes, a kind 12 callback gets the
                // results, the context and this task as its fetch.
                baseRef.d("folders")
                        .j("type", "search")
                        .d(1_000L)
                        .c()
                        .d(new TaskCallback(results, context, task));
                return;
            }

            case 12: {
                final ya.d_2 credential = (ya.d_2) this.target;
                final Context context = (Context) this.value;
                final n8.i_2 fetch = (n8.i_2) this.extra;

                // Signs in with the stored credential through FirebaseAuth h. The sign-in result
                // is delivered through n8.k_2.a to a kind 13 callback, which receives fetch as
                // mine and this task as theirs.
                final n8.i_2<ya.e_2> signInTask =
                        FirebaseAuth.getInstance().h(credential);
                final TaskCallback callback =
                        new TaskCallback(context, fetch, task);
                final n8.v_2 taskImpl = (n8.v_2) signInTask;
                taskImpl.i(n8.k_2.a, callback);
                return;
            }

            case 16: {
                final b5.b_2 viewModel = (v4.a_2) this.target;
                final String email = (String) this.value;
                final Credential credential = (Credential) this.extra;

                // On success the task's result is the id, and a credential built from it, the
                // stored email and two fields of the saved Credential is posted to viewModel.f. On
                // failure an error result built from task.o() is posted instead.
                if (task.t()) {
                    String id = (String) task.p();

                    s4.h_2 cred =
                            s4.h_2.c(new s4.j_2(id, email, null,
                                    credential.b, credential.c, null));
                    viewModel.f.j(cred);
                } else {
                    s4.h_2 result2 =
                            s4.h_2.a(task.o());
                    viewModel.f.j(result2);
                }
                return;
            }

            default: {
                final fc.m_2 channel = (fc.m_2) this.target;
                final ag.f_2[] calls = (ag.f_2[]) this.value;
                final fc.s_2 listener = (fc.s_2) this.extra;

                // The listener built next receives the same calls array, so storing the call in
                // slot 0 first lets the listener and this code reach the same call.
                calls[0] = (ag.f_2) task.p();
                final ag.f_2 call = calls[0];
                final fc.k_2 callListener = new fc.k_2(channel, listener, calls);

                final ag.o0_2 headers = new ag.o0_2();
                // The first header joins fc.m_2.h with a fixed suffix. The second header copies
                // channel.d.
                headers.h(fc.m_2.f, String.format("%s fire/%s grpc/",
                        fc.m_2.h, "23.0.4"));
                headers.h(fc.m_2.g, channel.d);

                final fc.r_2 metadataProvider = channel.e;
                if (metadataProvider != null) {
                    final fc.h_2 firebaseMetadata = (fc.h_2) metadataProvider;
                    // The metadata headers are added only when both suppliers return non-null. A
                    // heartbeat code of 0 adds no heartbeat header, but the header from b is still
                    // added.
                    if (firebaseMetadata.a.get() != null
                            && firebaseMetadata.b.get() != null) {
                        int heartbeatCode = t.g_2.d(
                                firebaseMetadata.a.get().a("fire-fst"));
                        if (heartbeatCode != 0) {
                            headers.h(fc.h_2.d, Integer.toString(heartbeatCode));
                        }
                        headers.h(fc.h_2.e, firebaseMetadata.b.get().a());
                        final qa.g_2 options = firebaseMetadata.c;
                        if (options != null) {
                            final String appId = options.b;
                            // An empty app id is skipped, so the app id header is present only
                            // when options exist and carry a non-empty id.
                            if (appId.length() != 0) {
                                headers.h(fc.h_2.f, appId);
                            }
                        }
                    }
                }

                // The headers are complete before e starts the call with the listener. The stream
                // listener is then set up, and c(1) on the call runs last.
                call.e(callListener, headers);
                final fc.a_2.c_2 streamListener = (fc.a_2.c_2) listener;
                streamListener.a.a(new fc.b_2(streamListener));
                calls[0].c(1);
                return;
            }
        }
    }

    /** Called once a purchase acknowledgement finishes. */
    public void onAcknowledgePurchaseResponse(BillingResult r) {
        // Reads the fields without checking kind; only kind 6 stores these types. Any response
        // code other than 0 leaves the purchase unrecorded.
        UpgradeToProActivity activity = (UpgradeToProActivity) target;
        String period = (String) value;
        Purchase purchase = (Purchase) extra;

        // The purchase time comes from the JSON in purchase.c through optLong, which yields 0 when
        // the key is missing, so the Date would then be the epoch.
        if (r.responseCode == 0) {
            activity.recordPurchase(period,
                    new Date(purchase.c.optLong("purchaseTime")));
        }
    }

    /** {@link ResultCallback} callback */
    @Override
    public void onResult(Object result, Exception e) {
        // Kind 0 has its own branch. Any other kind runs the logo branch, whose casts fit kind 7.
        switch (this.kind) {
            case 0: {
                final EditQRCodeActivity activity =
                        (EditQRCodeActivity) this.target;
                final String uid = (String) this.value;
                final ResultCallback callback = (ResultCallback) this.extra;
                final qe.a_2 barcode = (qe.a_2) result;

                // Built with the same fields as the kind 9 scan, but the folders entry points at
                // folders/created instead of folders/scans.
                final HashMap<String, Object> scan = new HashMap<>();
                scan.put("type", ScannerFragment.getFormatName(barcode.c())
                        .replace(" ", "").toLowerCase());
                scan.put("autoSaved", Boolean.TRUE);
                scan.put("mute", Boolean.FALSE);
                // One server timestamp value is shared by the scan write and the folder write
                // below.
                final yb.k_2.e_2 serverTimestamp = yb.k_2.b;
                scan.put("timeUpdated", serverTimestamp);
                ScannerFragment.putBarcodeFields(scan, barcode);
                scan.put("folders", yb.k_2.a(FirebaseFirestore.d().a("users")
                        .n(uid).d("folders").n("created")));

                final com.google.firebase.firestore.a_2 documentRef =
                        activity.documentRef;
                final yb.s_2 mergeOption = yb.s_2.d;
                // The write's completion goes to a new kind 1 callback, tied to the activity. It
                // carries the outer callback, the barcode and the exception this onResult
                // received.
                documentRef.l(scan, mergeOption).b(activity,
                        new TaskCallback(callback, barcode, e));

                // The Created folder is written right after the scan write starts, without waiting
                // for it. It goes to folders/created, reached from documentRef through i() and
                // o(), with the same merge option.
                final HashMap folder = new HashMap<>();
                folder.put("name", "Created");
                folder.put("type", "product");
                folder.put("sortOrder", 0);
                folder.put("timeUpdated", serverTimestamp);
                activity.documentRef.i().o().d("folders").n("created")
                        .l(folder, mergeOption);
                return;
            }

            default: {
                final ProspectorAdapter adapter =
                        (ProspectorAdapter) this.target;
                final RetailerLogo logoHolder = (RetailerLogo) this.extra;
                final String retailerId = (String) this.value;
                final com.google.firebase.firestore.b_2 snapshot =
                        (com.google.firebase.firestore.b_2) result;

                try {
                    // Only a non-null logos.square value changes anything. A null logo returns
                    // without touching the holder or any rows.
                    final String logo = snapshot.p("logos.square",
                            String.class);
                    if (logo != null) {
                        final Uri uri = Uri.parse(logo);
                        // The holder gets the Uri first. Then the first row whose retailerId
                        // equals the holder's key gets it too and is refreshed with
                        // adapter.h(row). Rows with a null retailerId are skipped.
                        logoHolder.setUri(uri);

                        // Update the row that shows this retailer.
                        for (int row = 0; row < adapter.rows.size(); row++) {
                            if (adapter.rows.get(row).retailerId != null
                                    && adapter.rows.get(row).retailerId
                                    .equals((String) logoHolder.key)) {
                                adapter.rows.get(row).logo.setUri(uri);
                                adapter.h(row);
                                logging.AppLogger.tree.debug("LOGO: Found the row # for %s: %d",
                                        retailerId, row);
                                return;
                            }
                        }
                        // When no row matches, the holder still keeps the Uri, but no row is
                        // refreshed.
                        return;
                    }
                } catch (Exception ex) {
                    // Any exception from the lookup, the parse or the row update is logged and
                    // swallowed, so it never reaches the caller.
                    logging.AppLogger.tree.error(ex, "Probably computing a layout.");
                }
                return;
            }
        }
    }

    /** {@link n8.d_2} success callback */
    @Override
    public void a(Object r) {
        // Kinds 8, 13 and 23 have branches. Any other kind runs the render-error branch, whose
        // casts fit kind 24.
        switch (this.kind) {
            case 8: {
                final ProspectorAdapter adapter =
                        (ProspectorAdapter) this.target;
                final String retailerId = (String) this.value;
                final ResultCallback callback = (ResultCallback) this.extra;
                final com.google.firebase.firestore.b_2 snapshot =
                        (com.google.firebase.firestore.b_2) r;

                // The logo is cached even when null. The map then has the retailer's key, with
                // null as its value.
                final String logo = snapshot.p("logos.square", String.class);
                ((HashMap) ProspectorAdapter.retailerLogos).put(retailerId, logo);
                final logging.AppLogger.Tree logger = logging.AppLogger.tree;
                logger.debug("LOGO: Fetched logo from Firestore for %s: %s",
                        retailerId, logo);

                final String name = snapshot.p("name", String.class);
                // The name is cached only when present. The color step below uses the same null
                // test.
                if (name != null) {
                    ((HashMap) ProspectorAdapter.retailerNames).put(retailerId,
                            name);
                }

                // Prefer the light color, fall back to the dark one.
                String color = snapshot.p("colors.light", String.class);
                final String darkColor = snapshot.p("colors.dark",
                        String.class);
                // With a null light color and a dark color of "#000000", the dark one is used.
                // When both are null, no color is cached. A string that Color.parseColor cannot
                // read throws before the callback runs.
                if (color == null) {
                    color = darkColor;
                }
                if (color != null) {
                    final Integer parsedColor = Color.parseColor(color);
                    // The parsed color is stored under the id and under the name, so colorCache
                    // can be looked up by either key.
                    if (retailerId != null) {
                        ((HashMap) ThumbnailHelper.colorCache).put(retailerId,
                                parsedColor);
                    }
                    if (name != null) {
                        ((HashMap) ThumbnailHelper.colorCache).put(name,
                                parsedColor);
                    }
                }

                // The rate and the network are both stored even when null. Only a rate above 0.0
                // is logged.
                final Double cpcRate = snapshot.h("affiliates.cpc.rate");
                final String cpcNetwork = snapshot.p("affiliates.cpc.network",
                        String.class);
                ((HashMap) ProspectorAdapter.retailerCpcRates).put(retailerId,
                        cpcRate);
                ((HashMap) ProspectorAdapter.retailerCpcNetworks).put(retailerId,
                        cpcNetwork);
                if (cpcRate != null && cpcRate > 0.0) {
                    logger.debug("CPC: Retailer %s has as %f CPC rate at %s",
                            retailerId, cpcRate, cpcNetwork);
                }

                // The optional callback gets the same snapshot, after every static cache has been
                // filled.
                if (callback != null) {
                    callback.onResult(snapshot, null);
                }
                return;
            }

            case 13: {
                final Context ctx2 = (Context) this.target;
                final n8.i_2 myFolders =
                        (n8.i_2) this.value;
                final n8.i_2 theirFolders =
                        (n8.i_2) this.extra;
                final ya.e_2 result =
                        (ya.e_2) r;

                // Runs with the result of the sign-in that kind 12 started. It first sends the
                // registration, then sets up analytics.
                TordeRaMessagingService.getAndSendRegistrationToServer();

                final AnalyticsTracker analytics2 =
                        new AnalyticsTracker(ctx2);

                analytics2.setUserId(FirebaseAuth.getInstance().a());
                analytics2.setDebugMode(false);

                // trackSignUp is called only when the d flag on result.c0() is true.
                if (((za.l0_2) result.c0()).d) {
                    analytics2.trackSignUp();
                }

                // The copy prompt needs both earlier tasks to have t() true. If either is false,
                // the prompt is skipped without any message.
                if (myFolders.t() && theirFolders.t()) {
                    final int numFolders =
                            ((com.google.firebase.firestore.i_2) myFolders.p()).size();
                    final int numScans =
                            ((com.google.firebase.firestore.i_2) theirFolders.p()).size();

                    // Offer to copy the existing folders and scans.
                    if (numFolders > 0 || numScans > 0) {
                        // With 3 folders and 0 scans, the dialog still shows, and
                        // copy_my_stuff_explanation gets 3 and 0 filled in, in that order.
                        final a9.b_2 dialog =
                                new a9.b_2(ctx2);

                        dialog.n(R.string.copy_my_stuff);
                        dialog.a.g = String.format(ctx2.getString(
                                R.string.copy_my_stuff_explanation),
                                Integer.valueOf(numFolders),
                                Integer.valueOf(numScans));
                        // The copy button's handler receives both tasks. The other button uses
                        // DismissClickListener.DISMISS_ALT.
                        dialog.k(R.string.copy,
                                new DialogClickHandler(myFolders, theirFolders));
                        dialog.j(R.string.no_thanks,
                                DismissClickListener.DISMISS_ALT);
                        dialog.h();
                    }

                }
                return;
            }

            case 23: {
                final wc.n0_2 impressionListener = (wc.n0_2) this.target;
                final ad.h_2 message = (ad.h_2) this.value;
                final com.google.firebase.inappmessaging.e_2.b_2 dismissType =
                        (com.google.firebase.inappmessaging.e_2.b_2) this.extra;
                final String installationId = (String) r;

                // r is used as the installation id. The dismiss type is mapped to an event type
                // through wc.n0_2.g, set on the builder from impressionListener.a, serialized to
                // bytes and handed to the transport.
                final wc.n0_2.b_2 transport = impressionListener.a;
                final com.google.firebase.inappmessaging.g_2 eventType =
                        (com.google.firebase.inappmessaging.g_2)
                                ((HashMap) wc.n0_2.g).get(dismissType);
                final we.y_2.a_2 builder =
                        impressionListener.a(message, installationId);
                builder.s();
                lc.a_2.K((lc.a_2) builder.b, eventType);
                final byte[] bytes = ((lc.a_2) builder.q()).m();
                ((l5.f_2) ((f5.a_2) transport).b).b(l5.c_2.d(bytes));
                return;
            }

            // Follows the same path as case 23, but maps errorReason through wc.n0_2.h and applies
            // the value with J instead of K.
            default: {
                final wc.n0_2 impressionListener = (wc.n0_2) this.target;
                final ad.h_2 message = (ad.h_2) this.value;
                final com.google.firebase.inappmessaging.e_2.a_2 errorReason =
                        (com.google.firebase.inappmessaging.e_2.a_2) this.extra;
                final String installationId = (String) r;

                final wc.n0_2.b_2 transport = impressionListener.a;
                final com.google.firebase.inappmessaging.b_2 renderError =
                        (com.google.firebase.inappmessaging.b_2)
                                ((HashMap) wc.n0_2.h).get(errorReason);
                final we.y_2.a_2 builder =
                        impressionListener.a(message, installationId);
                builder.s();
                lc.a_2.J((lc.a_2) builder.b, renderError);
                final byte[] bytes = ((lc.a_2) builder.q()).m();
                ((l5.f_2) ((f5.a_2) transport).b).b(l5.c_2.d(bytes));
                return;
            }
        }
    }

    /** {@link n8.f_2} success continuation */
    @Override
    public n8.i_2 f(Object r) {
        // Ignores r. The results of both stored tasks are read with p() and combined with the
        // value of contextProvider.b into one hc.j_2, which n8.l_2.e returns as a task.
        final hc.c_2 contextProvider = (hc.c_2) this.target;
        final n8.i_2 authTokenTask = (n8.i_2) this.value;
        final n8.i_2 appCheckTokenTask = (n8.i_2) this.extra;

        return n8.l_2.e(new hc.j_2((String) authTokenTask.p(),
                contextProvider.b.get().a(),
                (String) appCheckTokenTask.p()));
    }

    /** {@link AdManager.AdLoadListener} callback */
    @Override
    public void onResult(boolean loadedAd, View ad) {
        // Ignores kind and reads only kind 14's fields. target may be null, in which case a loaded
        // ad is dropped.
        final AdManager.AdLoadListener listener =
                (AdManager.AdLoadListener) this.target;

        if (loadedAd) {
            if (listener != null) {
                // A loaded ad is forwarded directly. On failure, the same listener is passed on to
                // the AdMob load, with the stored placement and container.
                listener.onResult(loadedAd, ad);
            }
        } else {
            // Fall back to AdMob when the ad did not load.
            AdMobAdManager.getInstance().loadAd((String) this.value,
                    (ViewGroup) this.extra, listener);
        }
    }

    /** {@link u5.b_2.a_2} critical section */
    @Override
    public Object l() {
        // Calls scheduler.d.n0 and then scheduler.a.a with 1, both for the same context, in that
        // order. It returns null because there is no result.
        final r5.b_2 scheduler = (r5.b_2) this.target;
        final o5.j_2 transportContext = (o5.j_2) this.value;
        final o5.f_2 event = (o5.f_2) this.extra;

        scheduler.d.n0(transportContext, event);
        scheduler.a.a(transportContext, 1);

        return null;
    }

    /** {@link t5.j_2.b_2} callback */
    @Override
    public Object apply(Object r) {
        // Kind 18 writes one event. Any other kind runs the cursor-reading branch, whose casts fit
        // kind 19.
        switch (this.kind) {
            case 18: {
                final t5.j_2 eventStore = (t5.j_2) this.target;
                final o5.j_2 transportContext = (o5.j_2) this.value;
                final o5.f_2 event = (o5.f_2) this.extra;
                final SQLiteDatabase database = (SQLiteDatabase) r;

                // The database size is page_size times page_count. For example, 4096-byte pages
                // times 2500 pages is 10,240,000 bytes, and once that reaches eventStore.d.e() the
                // event is not stored and -1 is returned.
                final long pageCount = eventStore.d()
                        .compileStatement("PRAGMA page_count")
                        .simpleQueryForLong();
                Long eventId;

                // Drop the event when the database is already full.
                if (eventStore.d().compileStatement("PRAGMA page_size")
                        .simpleQueryForLong() * pageCount
                        >= eventStore.d.e()) {
                    eventId = -1L;
                } else {
                    // Reuses the transport_contexts row found by g. Otherwise a row is inserted
                    // with next_request_ms 0, and extras is Base64-encoded only when present.
                    final Long existingContextId =
                            eventStore.g(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.b());
                        values.put("priority", Integer.valueOf(
                                w5.a_2.a(transportContext.d())));
                        values.put("next_request_ms", Integer.valueOf(0));
                        if (transportContext.c() != null) {
                            values.put("extras", Base64.encodeToString(
                                    transportContext.c(), 0));
                        }
                        contextId = database.insert("transport_contexts",
                                null, values);
                    }

                    final int maxBlobSize = eventStore.d.d();
                    final byte[] payload = event.d().b;
                    // With maxBlobSize at 100,000, a 250,000-byte payload is not inline. The
                    // events row then stores an empty byte array, and the bytes go to
                    // event_payloads.
                    final boolean inline = payload.length <= maxBlobSize;

                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", event.g());
                    values.put("timestamp_ms", Long.valueOf(event.e()));
                    values.put("uptime_ms", Long.valueOf(event.h()));
                    values.put("payload_encoding", event.d().a.a);
                    values.put("code", event.c());
                    values.put("num_attempts", Integer.valueOf(0));
                    values.put("inline", Boolean.valueOf(inline));
                    values.put("payload", inline ? payload : new byte[0]);
                    final long insert = database.insert("events", null, values);

                    // Payloads over the inline limit are stored in chunks.
                    if (!inline) {
                        // The chunk count rounds up: 250,000 over 100,000 gives 3 chunks. Sequence
                        // 1 holds bytes 0 to 99,999, sequence 2 holds 100,000 to 199,999, and
                        // sequence 3 holds 200,000 to 249,999, because Math.min caps the end at
                        // the payload length.
                        final int chunkCount = (int) Math.ceil(
                                (double) payload.length / (double) maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount;
                                sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payload,
                                    (sequence - 1) * maxBlobSize,
                                    Math.min(sequence * maxBlobSize,
                                            payload.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num",
                                    Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null,
                                    chunkValues);
                        }
                    }

                    // Each metadata entry becomes its own event_metadata row, keyed by the new
                    // events row id. Keys and values are cast to String.
                    for (Map.Entry entry : Collections
                            .unmodifiableMap(event.b()).entrySet()) {
                        ContentValues metadata = new ContentValues();
                        metadata.put("event_id", Long.valueOf(insert));
                        metadata.put("name", (String) entry.getKey());
                        metadata.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadata);
                    }
                    // The returned id is the events row id. Only the size check above yields -1.
                    eventId = insert;
                }
                return eventId;
            }

            default: {
                final t5.j_2 eventStore = (t5.j_2) this.target;
                final List events = (List) this.value;
                final o5.j_2 transportContext = (o5.j_2) this.extra;
                final Cursor cursor = (Cursor) r;

                // Each cursor row becomes one event appended to events. Column 0 is the id, 4 the
                // encoding, 5 the inline blob, 6 a nullable int and 7 a non-zero inline flag.
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    final o5.a_2.b_2 builder = new o5.a_2.b_2();
                    builder.f = new HashMap<>();
                    builder.f(cursor.getString(1));
                    builder.e(cursor.getLong(2));
                    builder.g(cursor.getLong(3));

                    final String encoding = cursor.getString(4);
                    // A null encoding falls back to the shared t5.j_2.e value instead of building
                    // a new one.
                    final l5.b_2 payloadEncoding = encoding == null
                            ? t5.j_2.e : new l5.b_2(encoding);
                    // Inline rows take the blob straight from column 5. Other rows query
                    // event_payloads by id, ordered by sequence_num, so chunks are read in the
                    // order they were written.
                    if (inline) {
                        builder.c = new o5.e_2(payloadEncoding,
                                cursor.getBlob(5));
                    } else {
                        // Join the payload chunks stored for this event.
                        builder.c = new o5.e_2(payloadEncoding,
                                (byte[]) t5.j_2.j(eventStore.d().query(
                                        "event_payloads",
                                        new String[]{"bytes"},
                                        "event_id = ?",
                                        new String[]{String.valueOf(id)},
                                        null, null, "sequence_num"),
                                        StatelessCallback.READ_PAYLOAD_BYTES));
                    }
                    // Column 6 is copied only when it is not NULL, so builder.b otherwise keeps
                    // the value it already had.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6);
                    }
                    final o5.f_2 event = builder.b();
                    events.add(new t5.b_2(id, transportContext, event));
                }
                // Returns null; the output of this branch is the filled events list.
                return null;
            }
        }
    }

    /** {@link bd.a_2.a_3} deferred handler */
    @Override
    public void h(bd.b_2 u) {
        // Does nothing when asyncFlow.b equals the value wc.s0_2.b_2.c. Otherwise it gets a source
        // from u.get() for the stored origin and listener and stores it in asyncFlow.b before
        // taking the lock.
        final wc.s0_2.b_2 asyncFlow =
                (wc.s0_2.b_2) this.target;

        if (asyncFlow.b != wc.s0_2.b_2.c) {
            final ua.a_2.a_3 source =
                    ((ua.a_2) u.get()).f((String) this.value,
                            (ua.a_2.b_2) this.extra);

            asyncFlow.b = source;

            synchronized (asyncFlow) {
                // Under the asyncFlow lock, any entries queued in asyncFlow.a are passed to the
                // source, and the set is replaced with an empty one. An empty set is left as is.
                if (!asyncFlow.a.isEmpty()) {
                    source.a(asyncFlow.a);
                    asyncFlow.a = new HashSet<>();
                }
            }
        }
    }

    /** {@link gc.l_2} supplier */
    @Override
    public Object get() {
        // Applies the change in a fixed order: target updates, then removals, then document
        // updates, then the global snapshot version. It returns store.e.e applied to the documents
        // that were accepted.
        bc.h_2 store = (bc.h_2) this.target;
        o.f_2 change = (o.f_2) this.value;
        cc.m_2 snapshotVersion = (cc.m_2) this.extra;

        Map targetChanges = (Map) change.c;
        // One event time, read once, is used for every target updated in this call.
        long eventTimeMs = store.a.d().e();

        for (Map.Entry targetEntry : (Set<Map.Entry>)
                targetChanges.entrySet()) {

            final int targetId = (Integer) targetEntry.getKey();
            final fc.y_2 entry = (fc.y_2) targetEntry.getValue();

            final bc.p0_2 targetData =
                    store.i.get(targetId);

            // Targets missing from store.i are skipped entirely, so their document removals and
            // additions are not applied either.
            if (targetData == null) {
                continue;
            }

            // Remove documents that no longer match the target.
            store.h.h(entry.e, targetId);

            // Add documents that now match the target.
            store.h.i(entry.c, targetId);

            // Update the resume token
            final we.i_2 resumeToken = entry.a;

            // An empty resume token leaves the target data unchanged and unpersisted. The removals
            // and additions above have already run by this point.
            if (!resumeToken.isEmpty()) {
                final bc.p0_2 newTD = targetData
                        .a(resumeToken, (cc.m_2) change.b)
                        .b(eventTimeMs);
                store.i.put(targetId, newTD);

                ia.b_2.d(!newTD.g.isEmpty(),
                        "Attempted to persist query data with empty resume "
                                + "token");

                // Persist when the target was new, enough time has passed,
                // or the change contains documents.
                boolean flag;

                // If the old token is non-empty and the version gap is below bc.h_2.l, the target
                // is persisted only when c, d or e holds any documents; sizes of 0, 0 and 0 skip
                // the write. An old empty token, or a gap of at least bc.h_2.l, always persists.
                if (!targetData.g.isEmpty()
                        && newTD.e.a.a
                        - targetData.e.a.a
                        < bc.h_2.l) {
                    flag = entry.c.size()
                            + entry.d.size()
                            + entry.e.size() > 0;
                } else {
                    flag = true;
                }
                if (flag) {
                    store.h.a(newTD);
                }
            }
        }

        Map updates = (Map) change.e;
        Set removedDocuments = (Set) change.f;

        for (cc.f_2 docKey : (Set<cc.f_2>)
                updates.keySet()) {

            // Documents that appear in both updates and removedDocuments are passed to
            // store.a.d().d before the version checks below.
            if (removedDocuments.contains(docKey)) {
                store.a.d().d(docKey);
            }
        }

        cc.m_2 remoteVersion = (cc.m_2) change.b;
        HashMap<cc.f_2, cc.i_2> updatedDocuments = new HashMap<>();

        // Each loop iteration only affects its "own" doc, so it's safe to get
        // all the remote documents in advance in a single call.
        Map<cc.f_2, cc.i_2> existingDocs =
                store.d.e(updates.keySet());

        for (Map.Entry en : (Set<Map.Entry>)
                updates.entrySet()) {

            final cc.f_2 key = (cc.f_2) en.getKey();
            final cc.i_2 doc = (cc.i_2) en.getValue();
            final cc.i_2 existingDoc =
                    existingDocs.get(key);

            // A g() document at version cc.m_2.b is removed and reported. A document is saved with
            // remoteVersion and reported when the cached one has m() false, is older, or has the
            // same version with e() true. Anything else is logged and left out.
            if (doc.g()
                    && doc.c.equals(cc.m_2.b)) {
                // A deleted document at version zero is removed from the
                // cache.
                store.d.b(doc.a);
                updatedDocuments.put(key, doc);
            } else if (!existingDoc.m()
                    || doc.c.compareTo(existingDoc.c) > 0
                    || (doc.c.compareTo(existingDoc.c) == 0
                    && existingDoc.e())) {
                // Adding a document requires a non-zero remote version; ia.b_2.d is given this
                // condition and its message.
                ia.b_2.d(
                        !cc.m_2.b.equals(remoteVersion),
                        "Cannot add a document when the remote version is zero");

                store.d.a(doc, remoteVersion);
                updatedDocuments.put(key, doc);
            } else {
                gc.k_2.a(
                    1,
                    "LocalStore",
                    "Ignoring outdated watch update for %s."
                             + "Current version: %s  Watch version: %s",
                    key,
                    existingDoc.c,
                    doc.c
                );
            }
        }

        cc.m_2 lastRemoteSnapshotVersion = store.h.g();

        // A zero snapshot version leaves the stored version alone. Otherwise the new version must
        // be at least the last stored one, and then it replaces it.
        if (!snapshotVersion.equals(cc.m_2.b)) {
            ia.b_2.d(
                    snapshotVersion.compareTo(lastRemoteSnapshotVersion) >= 0,
                    "Watch stream reverted to previous snapshot?? (%s < %s)",
                    snapshotVersion,
                    lastRemoteSnapshotVersion
            );
            store.h.c(snapshotVersion);
        }

        // Only documents accepted above are passed on. Updates that were logged and ignored do not
        // appear in the result.
        return store.e.e(updatedDocuments);
    }

    /** {@link n8.a_2} continuation */
    @Override
    public Object j(n8.i_2 task) {
        // Kind 15 returns a sign-in task. Any other kind runs the remote-config branch, whose
        // casts fit kind 26.
        switch (this.kind) {
            case 15: {
                final com.firebase.ui.auth.a_2 authUi =
                        (com.firebase.ui.auth.a_2) this.target;
                final Context context = (Context) this.value;
                final GoogleSignInOptions signInOptions =
                        (GoogleSignInOptions) this.extra;

                // The credential comes from the task's result. Its a field is used as the email
                // and its e field as the password.
                final Credential creds = ((n6.c_2) (t6.f_2)
                        ((n6.b_2) task.p()).b).g();

                final String email = creds.a;
                final String password = creds.e;
                n8.i_2 result;

                // Without a saved password, sign in silently with Google for
                // this account.
                if (TextUtils.isEmpty(password)) {
                    if (signInOptions == null) {
                        throw new NullPointerException("null reference");
                    }
                    final ArrayList scopes = signInOptions.b;
                    // The options are rebuilt from the fields of signInOptions, with the account
                    // replaced by one for the email with account type com.google.
                    final HashSet scopeSet = new HashSet<>(scopes);
                    final boolean serverAuthCodeRequested = signInOptions.e;
                    final boolean forceCodeForRefreshToken = signInOptions.f;
                    final boolean idTokenRequested = signInOptions.d;
                    final String serverClientId = signInOptions.g;
                    final String hostedDomain = signInOptions.h;
                    final Map<Integer, q6.a_2> extensions =
                            GoogleSignInOptions.Y0(signInOptions.i);
                    final String logSessionId = signInOptions.j;

                    com.google.android.gms.common.internal.i_2.e(email);
                    final Account account = new Account(email, "com.google");
                    // When scopeSet contains GoogleSignInOptions.q, scope p is removed if present.
                    if (scopeSet.contains(GoogleSignInOptions.q)) {
                        final Scope gamesScope = GoogleSignInOptions.p;
                        if (scopeSet.contains(gamesScope)) {
                            scopeSet.remove(gamesScope);
                        }
                    }
                    // Scope o is added only when an id token is requested and at least one scope
                    // remains.
                    if (idTokenRequested && !scopeSet.isEmpty()) {
                        scopeSet.add(GoogleSignInOptions.o);
                    }
                    final ArrayList scopeList = new ArrayList<>(scopeSet);

                    final com.google.android.gms.auth.api.signin.b_2 client =
                            com.google.android.gms.auth.api.signin.a_2.a(context,
                                    new GoogleSignInOptions(3, scopeList, account,
                                            idTokenRequested,
                                            serverAuthCodeRequested,
                                            forceCodeForRefreshToken,
                                            serverClientId, hostedDomain,
                                            extensions, logSessionId));
                    final com.google.android.gms.common.api.c_2 apiClient =
                            client.h;
                    final Context clientContext = client.a;
                    final GoogleSignInOptions clientOptions = client.d;
                    // When h() returns 3, a status-4 failure result is returned below without
                    // calling apiClient.a.
                    final boolean signInUnavailable = client.h() == 3;

                    q6.h_2.a.a("silentSignIn()");
                    q6.h_2.a.a("getEligibleSavedSignInResult()");
                    if (clientOptions == null) {
                        throw new NullPointerException("null reference");
                    }

                    final q6.k_2 optionsStorage = q6.k_2.b(clientContext);
                    GoogleSignInOptions savedOptions;
                    synchronized (optionsStorage) {
                        savedOptions = optionsStorage.c;
                    }

                    // Reuse the saved account when it fits these options and
                    // has not expired.
                    p6.a_2 savedResult = null;
                    if (savedOptions != null) {
                        final Account savedAccount = savedOptions.c;
                        final Account requestedAccount = clientOptions.c;
                        if ((savedAccount == null ? requestedAccount == null
                                : savedAccount.equals(requestedAccount))
                                && !clientOptions.e
                                && (!clientOptions.d || savedOptions.d
                                && x6.g_2.a(clientOptions.g, savedOptions.g))) {
                            // The saved options must cover every requested scope, checked as sets,
                            // so order and duplicates do not matter.
                            final Set savedScopes =
                                    new HashSet<>(savedOptions.W0());
                            final ArrayList requestedScopes =
                                    clientOptions.W0();
                            if (savedScopes.containsAll(
                                    new HashSet<>(requestedScopes))) {
                                final q6.k_2 accountStorage =
                                        q6.k_2.b(clientContext);
                                GoogleSignInAccount savedSignIn;
                                synchronized (accountStorage) {
                                    savedSignIn = accountStorage.b;
                                }
                                // With savedSignIn.h at 10,000, the saved sign-in counts only
                                // while the current epoch second is below 9,700, which keeps a
                                // 300-second margin.
                                if (savedSignIn != null
                                        && System.currentTimeMillis() / 1000L
                                        < savedSignIn.h - 300L) {
                                    savedResult = new p6.a_2(savedSignIn,
                                            Status.f);
                                }
                            }
                        }
                    }

                    u6.i_2 pendingTask;
                    // pendingTask is built one of three ways: from the saved result, from a
                    // status-4 failure, or from a new silent sign-in call on apiClient.
                    if (savedResult != null) {
                        q6.h_2.a.a("Eligible saved sign in result found");
                        final BasePendingResult pending =
                                new t6.j_2<>(apiClient);
                        pending.a(savedResult);
                        pendingTask = new u6.i_2<>(pending);
                    } else if (signInUnavailable) {
                        final Status status = new Status(4, null);
                        final p6.a_2 failedResult = new p6.a_2(null, status);
                        final BasePendingResult pending =
                                new t6.j_2<>(apiClient);
                        pending.a(failedResult);
                        pendingTask = new u6.i_2<>(pending);
                    } else {
                        q6.h_2.a.a("trySilentSignIn()");
                        final com.google.android.gms.common.api.internal.b_2 call =
                                apiClient.a(new com.google.android.gms.auth.api.signin.internal.a_2(
                                        apiClient, clientContext, clientOptions));
                        pendingTask = new u6.i_2<>(call);
                    }

                    // Whichever path ran, the pending task is adapted by x6.h_2.a and continued
                    // with r4.b_2, which is bound to authUi.
                    result = x6.h_2.a(pendingTask,
                            com.google.android.gms.auth.api.signin.b_2.k)
                            .n(new r4.b_2(authUi, 1));
                } else {

                    result = authUi.b
                            .i(email, password);
                }

                return result;
            }

            default: {
                final com.google.firebase.remoteconfig.a_2 remoteConfig =
                        (com.google.firebase.remoteconfig.a_2) this.target;
                final n8.i_2 fetchedTask = (n8.i_2) this.value;
                final n8.i_2 activatedTask = (n8.i_2) this.extra;

                // A fetched task with t() false, or with a null result, yields FALSE without
                // activating anything.
                if (fetchedTask.t() && fetchedTask.p() != null) {
                    final com.google.firebase.remoteconfig.internal.b_2 fetched =
                            (com.google.firebase.remoteconfig.internal.b_2)
                                    fetchedTask.p();

                    // Nothing to activate when the fetched config is the
                    // active one.
                    if (activatedTask.t()) {
                        final com.google.firebase.remoteconfig.internal.b_2 activated =
                                (com.google.firebase.remoteconfig.internal.b_2)
                                        activatedTask.p();
                        // Matching c values on the fetched and activated configs return FALSE. If
                        // they differ, or activatedTask has t() false, remoteConfig.e.c(fetched)
                        // runs and is continued on remoteConfig.c with yd.a_2.
                        if (activated != null
                                && fetched.c.equals(activated.c)) {
                            return n8.l_2.e(Boolean.FALSE);
                        }
                    }
                    return remoteConfig.e.c(fetched)
                            .k(remoteConfig.c, new yd.a_2(remoteConfig, 1));
                }

                return n8.l_2.e(Boolean.FALSE);
            }
        }
    }
}
