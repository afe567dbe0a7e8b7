/*
 * Routes results from Firebase tasks, preference changes, ad loads, in-app messages and scanner
 * failures into app and library objects, through one class that implements many single-method
 * callback interfaces. Each constructor fixes kind and stores a target and an argument. When a
 * callback fires, the method casts those two fields, and usually the payload, back to the types
 * that kind was built with, then acts on them. Methods that several kinds share switch on kind and
 * send unlisted kinds to a default branch, while the remaining methods assume one kind outright. A
 * dispatcher must therefore be registered only where the callback that will fire matches its kind;
 * any other pairing reaches casts meant for another kind and can throw ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.scanner.BarcodeScanningProcessor;
import com.zalvaza.tordera.scanner.GraphicOverlay;
import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsTracker;
import app.ui.ProspectorFragment;
import app.browse.ProspectorAdapter;
import app.browse.FeedAdapter;
import app.auth.DeeplinkUtils;
import app.auth.DripCampaigns;
import app.auth.LegacyAuthMigrator;
import app.auth.ResultCallback;
import app.auth.SignInLauncher;
import app.auth.SilentSignInCallback;
import app.auth.UtmTracker;
import ads.AdManager;
import ads.AdMobAdManager;
import device.DeviceManager;

import x7.o6_2;

// One callback object shared by many call sites; kind selects the captured objects' types and the behaviour.
public final class CallbackDispatcher implements ResultCallback, n8.f_2, Preference.e_2, Preference.g_2,
        Preference.d_2, androidx.lifecycle.u_2, n8.e_2, androidx.activity.result.b_2, AdManager.AdLoadListener,
        n8.d_2, n8.a_2, u5.b_2.a_2, t5.j_2.b_2, l5.h_2, gc.l_2, FirebaseInAppMessagingDisplay, pg.a_2, pg.c_2 {
    /**
     * Object the callback acts on or forwards to; its real type is fixed by the constructor that
     * set kind and is recovered by a cast in the handling method.
     */
    public final Object target;
    /**
     * Value captured at construction and handed to the target later, such as an intent, a
     * preference, an id string or a credential; may be null where the constructor's caller passes
     * null.
     */
    public final Object argument;
    /**
     * Code from 0 to 29 written once by the constructor; switching methods read it to pick a
     * branch, so each constructor's number must stay in step with the case labels below.
     */
    public final int kind;

    /**
     * Kind 10: handled by the default branch of onResult(Object, Exception), which passes a
     * present user on or starts the legacy migration.
     */
    public CallbackDispatcher(ResultCallback target, Activity argument) {
        kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 4: used by g(Preference, Object), which hands the captured list preference to
     * applyProspectorEnvironment.
     */
    public CallbackDispatcher(SettingsActivity.SecretsFragment target, ListPreference argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 11: used by onResult(boolean, View); the listener may be null and is checked before
     * use.
     */
    public CallbackDispatcher(AdManager.AdLoadListener target, androidx.fragment.app.r_2 argument) {
        kind = 11;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 19: reaches the default branch of a(Object), which expects a list of provider ids as
     * payload.
     */
    public CallbackDispatcher(d5.f_2 target, r4.h_2 argument) {
        kind = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 25: reaches the default branch of j(task).
     */
    public CallbackDispatcher(fc.q_2 target, ag.p0_2 argument) {
        kind = 25;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 29: reaches the default branch of apply(Object).
     */
    public CallbackDispatcher(wc.x_2 target, je.a_2 argument) {
        kind = 29;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1: case 1 of a(Object), which handles a pending dynamic link for the launcher; the
     * intent's extras are copied onward when HomeActivity is started.
     */
    public CallbackDispatcher(LauncherActivity target, Intent argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 23: used by h(Exception), which finishes the completion source with either the
     * exception or the captured result.
     */
    public CallbackDispatcher(n8.j_2 target, fb.c0_2 argument) {
        kind = 23;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 7: used by b(Exception) when barcode processing fails; the overlay is cleared there.
     */
    public CallbackDispatcher(BarcodeScanningProcessor target, GraphicOverlay argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 24: used by get(), which runs one LRU garbage-collection pass over the local SQLite
     * store.
     */
    public CallbackDispatcher(bc.h_2 target, bc.m_2 argument) {
        kind = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 27: case 27 of run(), which only writes argument into the target's field d.
     */
    public CallbackDispatcher(wc.f_2 target, je.e_2 argument) {
        kind = 27;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 14: case 14 of k(task); the email is paired with the provider the task returns.
     */
    public CallbackDispatcher(v4.a_2 target, String argument) {
        kind = 14;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 12: case 12 of a(Object); the bundle decides whether anything runs at all.
     */
    public CallbackDispatcher(KickoffActivity target, Bundle argument) {
        kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 13: case 13 of a(Object), forwarding the response and payload to the target's f.
     */
    public CallbackDispatcher(t4.l_2 target, r4.h_2 argument) {
        kind = 13;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 9: used by c(Object), which handles the sign-in activity result.
     */
    public CallbackDispatcher(f.h_2 target, SignInLauncher argument) {
        kind = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 22: case 22 of apply(Object), which loads stored events for the captured context.
     */
    public CallbackDispatcher(t5.j_2 target, o5.j_2 argument) {
        kind = 22;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 2: used by f(Preference), forwarding to confirmDeleteUser.
     */
    public CallbackDispatcher(SettingsActivity.AccountFragment target, SettingsActivity argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: used by d(Preference); here the preference is stored as target and the activity as
     * argument, the reverse of kinds 2 and 4.
     */
    public CallbackDispatcher(EditTextPreference target, SettingsActivity argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 26: used by displayMessage, which lets the display hold one message at a time.
     */
    public CallbackDispatcher(oc.a_2 target, Activity argument) {
        kind = 26;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 18: case 18 of j(task); the credential may be null, which selects a plain pass-through
     * of the result.
     */
    public CallbackDispatcher(ya.d_2 target, r4.h_2 argument) {
        kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 16: case 16 of a(Object), forwarding the response and payload to the target's f.
     */
    public CallbackDispatcher(c5.f_2 target, r4.h_2 argument) {
        kind = 16;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 6: used by m(Object), which compares the captured address with the new value.
     */
    public CallbackDispatcher(FeedAdapter target, String argument) {
        kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 17: case 17 of a(Object); the credential captured here is what gets passed on.
     */
    public CallbackDispatcher(c5.i_2 target, ya.d_2 argument) {
        kind = 17;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 21: default branch of l(), which hands the events to the scheduler's store.
     */
    public CallbackDispatcher(s5.g_2 target, Iterable argument) {
        kind = 21;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5: case 5 of onResult(Object, Exception), fed a looked-up document; the string is the
     * fallback id for search.
     */
    public CallbackDispatcher(ProspectorAdapter target, String argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 15: default branch of k(task); whether the captured string is empty picks the outcome
     * code.
     */
    public CallbackDispatcher(c5.d_2 target, String argument) {
        kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8: case 8 of a(Object); the callback is told once the campaigns are synced.
     */
    public CallbackDispatcher(Context target, ResultCallback argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 20: case 20 of l(), which reads from the scheduler's store for one transport context.
     */
    public CallbackDispatcher(s5.g_2 target, o5.j_2 argument) {
        kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0: case 0 of onResult(Object, Exception), opening a saved item named by a deep link.
     */
    public CallbackDispatcher(HomeActivity target, Intent argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Single-payload success callback; kinds 1, 8, 12, 13, 16 and 17 have their own branches, and
     * every other kind falls to the default branch, which expects kind 19's objects and a list of
     * strings as payload.
     */
    @Override
    public void a(Object o) {
        int type = kind;
        switch (type) {
            case 1: {
                LauncherActivity thiz7 = (LauncherActivity) target;
                Intent getDynamicLinkIntent = (Intent) argument;
                // The payload can be null when no dynamic link is pending; deepLink then stays
                // null and control ends in handleDeepLink(null) below.
                rb.b_2 pendingDynamicLinkData = (rb.b_2) o;

                Uri deepLink;
                String invitedBy = null;

                sb.a_2 deepLinkSpec;
                String deepLinkString;
                // The payload, its field a and that field's b must all be non-null for a URI to be
                // parsed; a gap at any level leaves deepLink null.
                if ((pendingDynamicLinkData != null) && ((deepLinkSpec = pendingDynamicLinkData.a) != null)
                        && ((deepLinkString = deepLinkSpec.b) != null)) {
                    deepLink = Uri.parse(deepLinkString);
                } else {
                    deepLink = null;
                }

                // The three UTM values are null when there is no link, yet recordCampaign and the
                // app-open event below still run with them for every result.
                String source = ((deepLink != null)
                        ? deepLink.getQueryParameter("utm_source")
                        : null);
                String medium = ((deepLink != null)
                        ? deepLink.getQueryParameter("utm_medium")
                        : null);
                String campaign = ((deepLink != null)
                        ? deepLink.getQueryParameter("utm_campaign")
                        : null);

                UtmTracker.recordCampaign(thiz7,
                        source,
                        medium,
                        campaign
                );
                new AnalyticsTracker(thiz7).logAppOpen(DeeplinkUtils.getReferrerHost(thiz7), 8, campaign);

                try {
                    if (deepLink != null) {
                        invitedBy = deepLink.getQueryParameter("invitedby");
                    }

                    // An invitedby value sends the result down the invite path: the current user's
                    // document gets an invitedBy field holding a reference to users/{invitedBy},
                    // written with the option yb.s_2.d, and the launch activity is restarted with
                    // launch_type "dynamic_link".
                    if (invitedBy != null) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("invitedBy", FirebaseFirestore.d().a("users").n(invitedBy));

                        FirebaseFirestore.d().a("users")
                                .n(FirebaseAuth.getInstance().a())
                                .l(data, yb.s_2.d);

                        thiz7.startActivity(
                                new Intent().setClass(thiz7, LauncherActivity.getLaunchActivityClass(thiz7))
                                        .putExtra("launch_type", "dynamic_link")
                        );

                        thiz7.finish();

                        // finish() only requests that the activity close, so handleInvite still
                        // runs on this activity after it.
                        OnboardingActivity.handleInvite(thiz7);

                        logging.AppLogger.tree.debug("tryHandleDynamicLink: invitedby %s", invitedBy);
                    } else {
                        // A link whose authority is either of these two hosts carries another link
                        // inside; it becomes the activity's intent data and handleIntent processes
                        // it through the normal intent path. The authority check ignores case.
                        if ((deepLink != null) && ("links.example".equalsIgnoreCase(deepLink.getAuthority()) || "web.example".equalsIgnoreCase(deepLink.getAuthority()))) {
                            logging.AppLogger.tree.debug("tryHandleDynamicLink: (recurse!) %s", deepLink);

                            thiz7.setIntent(new Intent().setData(deepLink));
                            thiz7.handleIntent();
                        } else {
                            // When the activity cannot handle the link itself, HomeActivity opens
                            // with the link as data and all extras of the original intent; in both
                            // outcomes the launcher is then finished.
                            if (!thiz7.handleDeepLink(deepLink)) {
                                thiz7.startActivity(
                                        new Intent().setClass(thiz7, HomeActivity.class)
                                                .setAction(Intent.ACTION_VIEW)
                                                .setData(deepLink)
                                                .putExtras(getDynamicLinkIntent)
                                                .putExtra("launch_type", "dynamic_link")
                                );
                            }

                            thiz7.finish();

                            logging.AppLogger.tree.debug("tryHandleDynamicLink: %s", deepLink);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the block, from Firestore, auth or startActivity, is only
                    // logged, so the activity may be left unfinished.
                    logging.AppLogger.tree.error(e, "Error giving credit to inviting user.");
                }
                return;
            }
            case 8: {
                Context context = (Context) target;
                ResultCallback onFinished = (ResultCallback) argument;
                com.google.firebase.firestore.i_2 snap = (com.google.firebase.firestore.i_2) o;
                // A null snapshot is only logged; onFinished is not called in that case, so a
                // caller waiting on it gets no result.
                if (snap == null) {
                    logging.AppLogger.tree.debug("no dice!  UID snap was null.");
                } else {
                    List<com.google.firebase.firestore.b_2> docs = snap.d();
                    DripCampaigns.syncCampaigns(context, docs);
                    logging.AppLogger.tree.debug("docs: %d, COMPLETED: %d, UNFINISHED: %d",
                            docs.size(), DripCampaigns.CAMPAIGNS_COMPLETED.size(), DripCampaigns.CAMPAIGNS_UNFINISHED.size());
                    // Reported only after syncCampaigns has processed every document in the
                    // snapshot.
                    onFinished.onResult(Boolean.TRUE, null);
                }
                return;
            }
            case 12: {
                KickoffActivity thiz5 = (KickoffActivity) target;
                Bundle savedInstanceState = (Bundle) argument;
                Void aVoid = (Void) o;
                // Work runs only on a fresh start; when the activity is recreated with saved state
                // nothing is started again.
                if (savedInstanceState == null) {
                    t4.l_2 updatedViewModel = thiz5.u;
                    // A non-empty field h on the flow parameters selects the email-link path: an
                    // intent for EmailLinkCatcherActivity with request code 106 is wrapped and
                    // handed to f.j.
                    if (!TextUtils.isEmpty(((s4.c_2) updatedViewModel.e).h)) {
                        s4.h_2<r4.h_2> emailLinkIntent = s4.h_2.a(
                                new s4.d_2(
                                        u4.c_2.b0(updatedViewModel.c, EmailLinkCatcherActivity.class, updatedViewModel.e),
                                        106));
                        updatedViewModel.f.j(emailLinkIntent);
                    } else {
                        za.v_2 pendingResult = updatedViewModel.h.m.a;
                        n8.i_2 savedTask = null;
                        // A pending result is only reused within an hour of being stored.
                        if (System.currentTimeMillis() - pendingResult.c < 3600000L) {
                            savedTask = pendingResult.a;
                        }
                        if (savedTask != null) {
                            // The stored task gets continuation t4.k_2 with code 0 through j and
                            // code 1 through g.
                            savedTask.j(new t4.k_2(updatedViewModel, 0))
                                    .g(new t4.k_2(updatedViewModel, 1));
                        } else {
                            // A "password" entry in the provider list is found through y4.h_2.d;
                            // each provider whose id equals "google.com" is mapped through
                            // y4.h_2.f into the account-type list.
                            boolean hasPasswordProvider =
                                    y4.h_2.d(((s4.c_2) updatedViewModel.e).b, "password") != null;
                            List<String> googleIdentityProviders = new ArrayList<>();
                            for (com.firebase.ui.auth.a_2.b_2 idp
                                    : ((s4.c_2) updatedViewModel.e).b) {
                                String providerId = idp.a;
                                if (providerId.equals("google.com")) {
                                    googleIdentityProviders.add(
                                            y4.h_2.f(providerId));
                                }
                            }
                            boolean useEmailLinking = (hasPasswordProvider ||
                                    googleIdentityProviders.size() > 0);

                            // Flag j on the parameters plus at least one usable method selects the
                            // credential request: s4.h_2.b() is passed to f.j first, then the
                            // client built by x4.b_2.a is queried and the answer continues at
                            // t4.k_2 with code 2. Otherwise i() on the view model runs instead.
                            if (((s4.c_2) updatedViewModel.e).j && useEmailLinking) {
                                s4.h_2<r4.h_2> nextTask = s4.h_2.b();
                                updatedViewModel.f.j(nextTask);
                                String[] gi = googleIdentityProviders.toArray(new String[0]);
                                n6.e_2 smartLockClient = x4.b_2.a(updatedViewModel.c);
                                String[] accountTypes = gi == null ? new String[0] : gi;
                                if (!hasPasswordProvider && accountTypes.length == 0) {
                                    throw new IllegalStateException("At least one authentication method must be specified");
                                }
                                smartLockClient.i(new n6.a_2(4,
                                        hasPasswordProvider,
                                        accountTypes,
                                        null,
                                        null,
                                        false,
                                        null, null, false))
                                        .d(new t4.k_2(updatedViewModel, 2));
                            } else {
                                updatedViewModel.i();
                            }
                        }
                    }
                }
                return;
            }
            // Kinds 13 and 16 share one shape: the captured response and the payload go to the
            // target's f unchanged.
            case 13:
                ((t4.l_2) target).f(
                        (r4.h_2) argument,
                        (ya.e_2) o
                );
                return;
            case 16:
                ((c5.f_2) target).f(
                        (r4.h_2) argument,
                        (ya.e_2) o
                );
                return;
            // Calls e on the target with the credential captured at construction; the payload is
            // cast but not passed on.
            case 17: {
                b5.e_2 thiz11 = (c5.i_2) target;
                ya.d_2 swapCredential = (ya.d_2) argument;
                ya.e_2 authResult = (ya.e_2) o;
                thiz11.e(swapCredential);
                return;
            }
            default: {
                d5.f_2 thiz14 = (d5.f_2) target;
                r4.h_2 args = (r4.h_2) argument;
                List<String> providers = (List<String>) o;
                // An empty list gives s4.h_2.a built from code 3 and the message "No supported
                // providers.", handed to f.j. Otherwise only the first id is used: ["google.com",
                // "password"] calls i("google.com", args).
                if (providers.isEmpty()) {
                    s4.h_2<r4.h_2> nextTask = s4.h_2.a(new r4.f_2(3, "No supported providers."));
                    thiz14.f.j(nextTask);
                } else {
                    String provider = providers.get(0);
                    thiz14.i(provider, args);
                }
                return;
            }
        }
    }

    /**
     * Failure path for kind 7; clearing the overlay with b() and calling postInvalidate, which may
     * be called off the UI thread, removes stale graphics before the error is shown.
     */
    @Override
    public void b(Exception e)
    {
        BarcodeScanningProcessor me = (BarcodeScanningProcessor) target;
        GraphicOverlay graphicOverlay = (GraphicOverlay) argument;
        graphicOverlay.b();
        graphicOverlay.postInvalidate();

        // Worked example: an exception with message "timeout" and no cause shows "Failed to
        // process. Error: timeout" then "Cause: null" on the next line, since string concatenation
        // prints a null cause as "null".
        String errorMessage = "Failed to process. Error: " + e.getLocalizedMessage();
        Toast.makeText(graphicOverlay.getContext(), errorMessage
                + "\nCause: " + e.getCause(), Toast.LENGTH_SHORT).show();
        logging.AppLogger.tree.debug("Scanner: " + errorMessage);

        e.printStackTrace();
        logging.AppLogger.tree.error(e, "Scanner: Barcode detection failed.");
    }

    /**
     * Sign-in result handler for kind 9; a null result does nothing. On RESULT_OK the user id
     * comes from FirebaseAuth.getInstance().a() and is set on the analytics tracker, with
     * logSignUp only when the response's flag e is true.
     */
    @Override
    public void c(Object o)
    {
        f.h_2 thiz3 = (f.h_2) target;
        SignInLauncher me2 = (SignInLauncher) argument;
        s4.b_2 res = (s4.b_2) o;
        if (res != null) {
            if (res.b == Activity.RESULT_OK) {
                String oUserId = FirebaseAuth.getInstance().a();
                TordeRaMessagingService.getAndSendRegistrationToServer();
                AnalyticsTracker tracker = new AnalyticsTracker(thiz3);
                tracker.setUserId(oUserId);
                tracker.setAnonymous(false);
                r4.h_2 response = res.a;
                if ((response != null) && response.e) {
                    tracker.logSignUp();
                }
                String previousUserId = SignInLauncher.previousUserId;
                // When previousUserId matches the new id, a dialog is built with the switch-user
                // title, icon and subtitle; its enable button gets a handler holding this activity
                // and launcher.
                if (previousUserId != null && previousUserId.equals(oUserId)) {
                    a9.b_2 idb = new a9.b_2(thiz3);
                    idb.n(R.string.switch_user_title);
                    idb.a.c = R.drawable.ic_twotone_account_24px;
                    idb.i(R.string.switch_user_subtitle);
                    idb.k(R.string.enable, new DialogClickHandler2(thiz3, me2));
                    idb.j(R.string.cancel, DialogClickListener2.SECOND);
                    idb.h();
                }
            } else {
                r4.h_2 response = res.a;
                // A response whose f.a equals 5 clears previousUserId and queries up to 1000
                // "saved" entries whose "type" is "product" in the user's document; TaskCallback
                // then receives that document, the response's credential and the activity.
                if ((response != null) && (response.f.a == 5)) {
                    SignInLauncher.previousUserId = null;
                    ya.d_2 credential = response.b;
                    FirebaseFirestore db =
                            FirebaseFirestore.d();
                    com.google.firebase.firestore.a_2 userDocument =
                            UserDocumentHelper.getUserDocument(db.a("users"));
                    userDocument.d("saved")
                            .j("type", "product")
                            .d(1000L)
                            .c()
                            .d(new TaskCallback(userDocument, credential, thiz3));
                } else {
                    // Every non-OK outcome clears previousUserId, whichever branch it takes.
                    SignInLauncher.previousUserId = null;
                    // A new sign-in is started only when f is null; its outcome goes to the
                    // anonymous sign-in listener (DispatchingListener on the activity).
                    if (FirebaseAuth.getInstance().f == null) {
                        n8.i_2<ya.e_2>
                                signInTask = FirebaseAuth.getInstance().g();
                        signInTask.i(n8.k_2.a, new app.nativeads.DispatchingListener(thiz3));
                    }
                }
            }
        }
    }

    /**
     * Kind 26 only. The display holds at most one message: j and k are filled and e(activity)
     * called only while j is null; a message arriving while j is set is dropped after a log line.
     */
    @Override
    public void displayMessage(ad.h_2 inAppMessage, com.google.firebase.inappmessaging.e_2 displayCallbacks)
    {
        oc.a_2 display = (oc.a_2) target;
        Activity activity = (Activity) argument;
        if (display.j == null) {
            display.j = inAppMessage;
            display.k = displayCallbacks;
            display.e(activity);
        } else {
            o6_2.a("Active FIAM exists. Skipping trigger");
        }
    }

    /**
     * Kinds 2, 4 and 3 use the three preference callbacks below, each passing the stored pair and
     * the fired preference to a static or instance helper and returning its answer.
     */
    @Override
    public boolean f(Preference preference)
    {
        return ((SettingsActivity.AccountFragment) target).confirmDeleteUser((SettingsActivity) argument, preference);
    }

    @Override
    public boolean g(Preference preference, Object obj)
    {
        return ((SettingsActivity.SecretsFragment) target).applyProspectorEnvironment((ListPreference) argument, preference, obj);
    }

    @Override
    public CharSequence d(Preference preference)
    {
        return SettingsActivity.RootFragment.zipSummary((EditTextPreference) target, (SettingsActivity) argument, preference);
    }

    /**
     * Result-and-error callback; kinds 0 and 5 have branches and every other kind falls to the
     * default branch, which expects kind 10's callback and activity.
     */
    @Override
    public void onResult(Object o, Exception e)
    {
        int type = kind;
        switch (type) {
            case 0: {
                HomeActivity thiz0 = (HomeActivity) target;
                Intent intent0 = (Intent) argument;
                SavedItem deeplinkSavedItem = (SavedItem) o;

                // An error only logs; otherwise openItem gets the saved item and the resolved link
                // as a string, or null when the captured intent has no data.
                if (e != null) {
                    logging.AppLogger.error(e);
                } else {
                    ProspectorFragment.openItem(thiz0, deeplinkSavedItem,
                            intent0.getData() != null ? DeeplinkUtils.resolveUri(intent0.getData()).toString() : null);
                }
                return;
            }
            case 5: {
                ProspectorAdapter vHolder = (ProspectorAdapter) target;
                String eid = (String) argument;
                com.google.firebase.firestore.b_2 doc = (com.google.firebase.firestore.b_2) o;
                Product product = null;
                Long barcode = null;

                // A null document leaves both product and barcode null; the barcode comes from the
                // nested field path "ids.barcode".
                if (doc != null) {
                    product = doc.q(Product.class);
                }

                if (doc != null) {
                    barcode = doc.k("ids.barcode");
                }

                // A product mapped from the document becomes a SavedItem holding the document id,
                // title, barcode, raw data from l() and image, published on the host's view model
                // with the "identified" message.
                if (product != null) {
                    SavedItem savedItem = new SavedItem();
                    savedItem.documentId = doc.i();
                    savedItem.setTitle(product.getTitle());
                    savedItem.setBarcode(barcode);
                    savedItem.setProduct(doc.l());
                    savedItem.setImage(product.getImage());

                    vHolder.savedItem = savedItem;

                    vHolder.host.viewModel.item.j(vHolder.savedItem);
                    vHolder.host.viewModel.message.j(vHolder.context.getString(R.string.identified_exclamation));
                    // Its stored offers replace the previous product's.
                    vHolder.loadOffersFromFirestore(savedItem.documentId);
                }

                // A search runs for every result, even when no document came back. Example: a
                // missing document leaves barcode null, so search(null, eid) runs with the
                // captured id.
                if (barcode != null) {
                    vHolder.search(barcode, null);
                } else {
                    vHolder.search(null, eid);
                }
                return;
            }
            default: {
                ResultCallback me5 = (ResultCallback) target;
                Activity ctx = (Activity) argument;
                ya.r_2 current = (ya.r_2) o;

                // A present user goes straight to the wrapped callback; only a null user leads to
                // the legacy check below.
                if (current != null) {
                    me5.onResult(current, null);
                } else {
                    SilentSignInCallback currentOnResult = new SilentSignInCallback(me5, ctx);

                    // current is null;
                    if (ctx.getSharedPreferences("TordeRaSDK", Context.MODE_PRIVATE).getString("THEUSERSID", null) == null) {
                        logging.AppLogger.tree.debug("tryMigrateLegacyAuth(): FirebaseAuth: Device ID doesn't exist, nothing to migrate.");
                        currentOnResult.onResult(null, null);
                    } else {
                        logging.AppLogger.tree.debug("tryMigrateLegacyAuth(): FirebaseAuth: Device ID does exists!  Migration necessary.");

                        // The bundle always carries "device" and carries "legacy" only when a
                        // legacy user id exists.
                        HashMap<String, Object> authMigrationBundle = new HashMap<>();

                        String deviceId = DeviceManager.getInstance(TordeRaApplication.getInstance()).deviceId;
                        authMigrationBundle.put("device", deviceId);

                        String userId = DeviceManager.getLegacyUserId();
                        if (userId != null) {
                            authMigrationBundle.put("legacy", userId);
                        }

                        logging.AppLogger.tree.debug("tryMigrateLegacyAuth(): FirebaseAuth: Attempting to migrate user with device ID: " + deviceId);

                        // The indefinite snackbar stays up until something dismisses it; it is
                        // handed to LegacyAuthMigrator together with the callback.
                        Snackbar sb = Snackbar.j(ctx.getWindow().getDecorView().getRootView(), R.string.migrating_data, Snackbar.LENGTH_INDEFINITE);
                        sb.m();

                        // Calls the callable function "onAuthenticateCustom" with the bundle; its
                        // outcome goes to LegacyAuthMigrator.
                        hc.e_2.c().a("onAuthenticateCustom",
                                authMigrationBundle,
                                new hc.i_2())
                                .l(new LegacyAuthMigrator(ctx, currentOnResult, sb, 0));
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 24 runs one garbage-collection pass and returns a summary of whether it ran, how many
     * sequence numbers it used, and how many targets and documents it removed. Throwables are
     * rethrown unchecked through sneakyThrow, since get() declares none.
     */
    @Override
    public Object get()
    {
        try {
            bc.h_2 localStore = (bc.h_2) target;
            bc.m_2 garbageCollector = (bc.m_2) argument;
            SparseArray<bc.p0_2> activeTargets = localStore.i;
            long upperBound = -1L;
            // A threshold of -1 means collection is disabled; the summary then reports false and
            // three zeros without touching the database.
            if (garbageCollector.b.a == -1L) {
                gc.k_2.a(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                return new bc.m_2.c_2(false, 0, 0, 0);
            }

            bc.g0_2 persistence = ((bc.c0_2) garbageCollector.a).a;
            long pageCount;
            Cursor pageCountCursor = persistence.k.rawQuery("PRAGMA page_count", null);
            try {
                pageCount = pageCountCursor.moveToFirst() ? Long.valueOf(pageCountCursor.getLong(0)) : null;
            } finally {
                pageCountCursor.close();
            }

            long pageSize;
            Cursor pageSizeCursor = persistence.k.rawQuery("PRAGMA page_size", null);
            try {
                pageSize = pageSizeCursor.moveToFirst() ? Long.valueOf(pageSizeCursor.getLong(0)) : null;
            } finally {
                pageSizeCursor.close();
            }

            // Cache size in bytes is page_size × page_count. Example: 4096-byte pages × 25,600
            // pages = 104,857,600 bytes; with a threshold above that the pass is skipped and
            // reports zeros.
            long cacheSize = pageSize * pageCount;
            if (cacheSize < garbageCollector.b.a) {
                gc.k_2.a(1, "LruGarbageCollector",
                        "Garbage collection skipped; Cache size " + cacheSize + " is lower than threshold "
                        + garbageCollector.b.a);
                return new bc.m_2.c_2(false, 0, 0, 0);
            }

            long startTime = System.currentTimeMillis();
            bc.g0_2 countPersistence = ((bc.c0_2) garbageCollector.a).a;
            long targetCount = countPersistence.d.f;
            long orphanedDocumentCount;
            Cursor countCursor = null;
            try {
                // Orphaned documents are paths with a single row in target_documents whose
                // target_id is 0; they are counted together with the target count f from the
                // target cache.
                countCursor = countPersistence.k.rawQuery("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)",
                        null);
                orphanedDocumentCount = countCursor.moveToFirst() ? Long.valueOf(countCursor.getLong(0)) : null;
            } finally {
                if (countCursor != null) {
                    countCursor.close();
                }
            }

            // Collect a tenth of all sequence numbers, capped at 1000.
            int sequenceNumbers = (int) (10 / 100.0F * (orphanedDocumentCount + targetCount));
            // Worked example: 3,000 targets and 2,000 orphaned documents give 0.1 × 5,000 = 500;
            // 12,000 + 8,000 give 2,000, which is cut down to 1000 here.
            if (sequenceNumbers > 1000) {
                gc.k_2.a(1, "LruGarbageCollector",
                        "Capping sequence numbers to collect down to the maximum of " + 1000 + " from " + sequenceNumbers);
                sequenceNumbers = 1000;
            }

            long countedTime = System.currentTimeMillis();
            // With zero sequence numbers the buffer is not built and upperBound stays -1, which
            // the removal queries below then use as their limit.
            if (sequenceNumbers != 0) {
                // The buffer is sized to the chosen count and fed both the sequence numbers read
                // from every stored target and those of orphaned documents; upperBound is the head
                // of its queue a afterwards.
                bc.m_2.d_2 sequenceBuffer = new bc.m_2.d_2(sequenceNumbers);
                bc.l_2 sequenceConsumer = new bc.l_2(sequenceBuffer, 0);
                bc.m0_2 targetCache = ((bc.c0_2) garbageCollector.a).a.d;
                bc.b0_2 targetReader = new bc.b0_2(targetCache, sequenceConsumer);
                try (Cursor targetCursor = targetCache.a.k.rawQuery("SELECT target_proto FROM targets", null)) {
                    while (targetCursor.moveToNext()) {
                        targetReader.a(targetCursor);
                    }
                }
                try (Cursor documentCursor = ((bc.c0_2) garbageCollector.a).a.k
                        .rawQuery("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0",
                        null)) {
                    while (documentCursor.moveToNext()) {
                        sequenceBuffer.a(documentCursor.getLong(0));
                    }
                }
                upperBound = sequenceBuffer.a.peek().longValue();
            }

            long upperBoundTime = System.currentTimeMillis();
            bc.m0_2 targetCache = ((bc.c0_2) garbageCollector.a).a.d;
            // One-element arrays let the row handlers add to a count that is read back once the
            // cursor is drained.
            int[] removedTargets = new int[1];
            bc.h0_2 targetArgs = new bc.h0_2(new Object[]{upperBound});
            bc.e0_2 targetRemover = new bc.e0_2(targetCache, activeTargets, removedTargets);
            // Targets last listened to at or before upperBound are handed to the remover along
            // with the active-target map; m() runs on the cache after the cursor closes.
            try (Cursor targetCursor = targetCache.a.k.rawQueryWithFactory(targetArgs,
                    "SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?", null, null)) {
                while (targetCursor.moveToNext()) {
                    targetRemover.a(targetCursor);
                }
            }
            targetCache.m();
            int targetsRemoved = removedTargets[0];

            long targetsRemovedTime = System.currentTimeMillis();
            bc.c0_2 delegate = (bc.c0_2) garbageCollector.a;
            int[] removedDocuments = new int[1];
            int rowCount;
            // Documents are removed in batches of 100 until a batch comes back short.
            do {
                // Example: 250 removable paths give batches of 100, 100 and 50, ending on the
                // short batch; exactly 200 give 100, 100 and an empty third query.
                bc.h0_2 documentArgs = new bc.h0_2(new Object[]{upperBound, 100});
                bc.b0_2 documentRemover = new bc.b0_2(delegate, removedDocuments);
                rowCount = 0;
                try (Cursor documentCursor = delegate.a.k.rawQueryWithFactory(documentArgs,
                        "select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?",
                        null, null)) {
                    while (documentCursor.moveToNext()) {
                        rowCount++;
                        documentRemover.a(documentCursor);
                    }
                }
            } while (rowCount == 100);
            int documentsRemoved = removedDocuments[0];

            long documentsRemovedTime = System.currentTimeMillis();
            Locale locale = Locale.ROOT;
            // Each phase is timed from the timestamps taken between steps, and the report goes to
            // the log before the summary is returned.
            String description = "LRU Garbage Collection:\n" + "\tCounted targets in " + (countedTime - startTime) + "ms\n";
            description += String.format(locale, "\tDetermined least recently used %d sequence numbers in %dms\n",
                    sequenceNumbers, upperBoundTime - countedTime);
            description += String.format(locale, "\tRemoved %d targets in %dms\n",
                    targetsRemoved, targetsRemovedTime - upperBoundTime);
            description += String.format(locale, "\tRemoved %d documents in %dms\n",
                    documentsRemoved, documentsRemovedTime - targetsRemovedTime);
            gc.k_2.a(1, "LruGarbageCollector",
                    description + String.format(locale, "Total Duration: %dms", documentsRemovedTime - startTime));
            return new bc.m_2.c_2(true, sequenceNumbers, targetsRemoved, documentsRemoved);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Kind 23: a non-null exception is passed to the completion source's a; otherwise the captured
     * result is passed to z on its field a.
     */
    @Override
    public void h(Exception exception)
    {
        n8.j_2 completionSource = (n8.j_2) target;
        fb.c0_2 result = (fb.c0_2) argument;

        if (exception != null) {
            completionSource.a(exception);
        } else {
            completionSource.a.z(result);
        }
    }

    /**
     * Kind 11: a successful load is forwarded to the captured listener when it is not null; an
     * unsuccessful one asks the AdMobAdManager singleton to load an ad for the captured activity
     * with the same listener.
     */
    @Override
    public void onResult(boolean action, View view)
    {
        AdManager.AdLoadListener me8 = (AdManager.AdLoadListener) target;
        androidx.fragment.app.r_2 ctx5 = (androidx.fragment.app.r_2) argument;
        if (action) {
            if (me8 != null) {
                me8.onResult(action, view);
            }
        } else {
            AdMobAdManager adManager = AdMobAdManager.getInstance();
            adManager.loadAd(ctx5, me8);
        }
    }

    /**
     * Continuation for kinds 18 and 25; the returned task becomes the next step of the caller's
     * chain.
     */
    @Override
    public Object j(n8.i_2 task) throws Exception
    {
        int type = kind;
        switch (type) {
            case 18: {
                ya.d_2 credential = (ya.d_2) target;
                r4.h_2 signIn = (r4.h_2) argument;

                // q(Exception.class) reads the task's result, taking the exception type as
                // argument.
                ya.e_2 result = (ya.e_2) ((n8.i_2<?>) task).q(Exception.class);
                n8.i_2 nextTask;

                // Without a credential the result is wrapped as a completed task; with one, f1 is
                // called on the object from B0() with that credential, continued with the captured
                // response and given a "WBPasswordHandler" logger for failure.
                if (credential == null) {
                    nextTask = n8.l_2.e(result);
                } else {
                    nextTask = result.B0().f1(credential)
                            .n(new com.firebase.ui.auth.data.remote.b_2(signIn))
                            .g(new y4.i_2("WBPasswordHandler", "linkWithCredential+merge failed.", 0));
                }

                return nextTask;
            }
            default: {
                fc.q_2 source = (fc.q_2) target;
                ag.p0_2 cartTask = (ag.p0_2) argument;
                // The prior task's result is cast and h is called on it with the captured value
                // and the source's field c; that return value is wrapped as a completed task.
                return n8.l_2.e(((ag.l0_2) task.p()).h(cartTask, source.c));
            }
        }
    }

    /**
     * Task-completion callback for kinds 14 and 15; t() decides between the success and failure
     * branches in both.
     */
    @Override
    public void k(n8.i_2 tProvidersTask)
    {
        int type = kind;
        switch (type) {
            case 14: {
                v4.a_2 supObj = (v4.a_2) target;
                String email = (String) argument;

                // On success the task's string result and the captured email form an s4.j_2
                // wrapped by s4.h_2.c; on failure the task's exception is wrapped by s4.h_2.a.
                // Both go to f.j.
                if (tProvidersTask.t()) {
                    String provider = (String) tProvidersTask.p();
                    s4.h_2<r4.h_2> idpRes = s4.h_2.c(
                            new s4.j_2(provider, email, null, null, null, null));
                    supObj.f.j(idpRes);
                } else {
                    Exception e = tProvidersTask.o();
                    s4.h_2<r4.h_2> idpRes = s4.h_2.a(e);
                    supObj.f.j(idpRes);
                }

                return;
            }
            default: {
                c5.d_2 me10 = (c5.d_2) target;
                String value = (String) argument;

                // Three outcome codes are possible: success with a non-empty value gives
                // TaskFactory.createTask(10), success with an empty or null value gives 9, and
                // failure gives 7, each handed to f.j.
                if (tProvidersTask.t()) {
                    if (!TextUtils.isEmpty(value)) {
                        s4.h_2 idpRes = TaskFactory.createTask(10);
                        me10.f.j(idpRes);
                    } else {
                        s4.h_2 idpRes = TaskFactory.createTask(9);
                        me10.f.j(idpRes);
                    }
                } else {
                    s4.h_2 idpRes = TaskFactory.createTask(7);
                    me10.f.j(idpRes);
                }

                return;
            }
        }
    }

    /**
     * Kind 20 returns what the scheduler's store c gives for the captured context; kind 21 hands
     * the captured events to that store and returns null.
     */
    @Override
    public Object l()
    {
        int type = kind;
        switch (type) {
            case 20: {
                s5.g_2 scheduler = (s5.g_2) target;
                o5.j_2 transportContext = (o5.j_2) argument;
                return scheduler.c.W(transportContext);
            }
            default: {
                s5.g_2 scheduler = (s5.g_2) target;
                Iterable events = (Iterable) argument;
                scheduler.c.I(events);
                return null;
            }
        }
    }

    /**
     * Kind 6: the feed is emptied and a_5.b() called only when the new value differs from the
     * captured address. TextUtils.equals treats two nulls as equal, so null against null keeps the
     * items; "a" against "b" clears them.
     */
    @Override
    public void m(Object o)
    {
        FeedAdapter thiz4 = (FeedAdapter) target;
        String address = (String) argument;
        String ignoreThis = (String) o;
        if (!TextUtils.equals(address, ignoreThis)) {
            thiz4.items.clear();
            thiz4.a_5.b();
        }
    }

    /**
     * Erasure makes the cast to T unchecked at run time, so any Throwable, checked or not, leaves
     * a method that declares none. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Kind 27 only assigns a field; every other kind takes the default branch, which casts target
     * to wc.p_2 and reads its fields f and h.
     */
    @Override
    public void run()
    {
        int type = kind;
        switch (type) {
            case 27:
                wc.f_2 me = (wc.f_2) target;
                me.d = (je.e_2) argument;
                break;
            default: {
                wc.p_2 displayTask = (wc.p_2) target;
                com.google.firebase.inappmessaging.e_2.b_2 dismissType = (com.google.firebase.inappmessaging.e_2.b_2) argument;
                wc.n0_2 thiz = displayTask.f;
                ad.h_2 inappMessagingDisplay = displayTask.h;

                // When the message's b.d flag is false, an id is requested from thiz.c and
                // TaskCallback gets the message and dismiss type.
                if (!inappMessagingDisplay.b.d) {
                    thiz.c.getId()
                            .j(new TaskCallback(thiz, inappMessagingDisplay, dismissType));
                }

                // Each entry in thiz.f.c gets an executor from a(wc.j_2.f) and runs an emoji2 e_2
                // task holding that entry, the message and the dismiss type.
                for (wc.j_2.c_2 c2 : thiz.f.c.values()) {
                    c2.a(wc.j_2.f).execute(new androidx.emoji2.text.e_2(c2, inappMessagingDisplay, dismissType));
                }

                return;
            }
        }
    }

    /**
     * Function callback for kinds 22 and 29; the object returned replaces the input in the
     * caller's pipeline.
     */
    @Override
    public Object apply(Object o) {
        int type = kind;
        switch (type) {
            case 22: {
                t5.j_2 thiz11 = (t5.j_2) target;
                o5.j_2 c = (o5.j_2) argument;
                SQLiteDatabase retDb = (SQLiteDatabase) o;

                List<t5.h_2> ret = new ArrayList<>();
                // A null context id from g leaves ret empty; otherwise events for that context are
                // read, limited to the row count from d.c(), and TaskCallback adds them to ret.
                Long contextId = thiz11.g(retDb, c);
                if (contextId != null) {
                    t5.j_2.j(
                            retDb.query(
                                    "events",
                                    new String[] {
                                            "_id",
                                            "transport_name",
                                            "timestamp_ms",
                                            "uptime_ms",
                                            "payload_encoding",
                                            "payload",
                                            "code",
                                            "inline"

                                    },
                                    "context_id = ?",
                                    new String[] {contextId.toString()},
                                    null,
                                    null,
                                    null,
                                    String.valueOf(thiz11.d.c())),
                            new TaskCallback(thiz11, ret, c));
                }

                Map<Long, Set<t5.j_2.c_2>> map = new HashMap<>();
                // The selection lists every loaded event id: ids 4, 7 and 9 give "event_id IN
                // (4,7,9)". The map is then filled by f5.a_2 with each event's metadata entries.
                StringBuilder eventMetadataSelection = new StringBuilder("event_id IN (");
                for (int i = 0; i < ret.size(); i++) {
                    eventMetadataSelection.append(ret.get(i).b());
                    if (i < ret.size() - 1) {
                        eventMetadataSelection.append(',');
                    }
                }
                eventMetadataSelection.append(')');

                t5.j_2.j(retDb.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        eventMetadataSelection.toString(),
                        null,
                        null,
                        null,
                        null
                ), new f5.a_2(map));

                // Events with metadata are rebuilt with each name and value added to a copy of
                // their payload; ListIterator.set swaps them in place, so list order and untouched
                // events stay as they were.
                ListIterator<t5.h_2> retPm = ret.listIterator();
                while (retPm.hasNext()) {
                    t5.h_2 event = retPm.next();

                    if (map.containsKey(event.b())) {
                        o5.f_2.a_2 builder = event.a().i();

                        for (t5.j_2.c_2 entry : map.get(event.b())) {
                            builder.a(entry.a, entry.b);
                        }

                        long id = event.b();
                        o5.j_2 transportContext = event.c();
                        o5.f_2 event2 = builder.b();
                        retPm.set(new t5.b_2(id, transportContext, event2));
                    }
                }

                return ret;
            }
            default: {
                wc.x_2 host = (wc.x_2) target;
                je.a_2 action = (je.a_2) argument;
                je.b_2 ignore = (je.b_2) o;

                // A builder copied from the input message through L gets s() and then the captured
                // action through H; the message built by q() goes to b on host.a and continues
                // with wc.u_2 with code 0.
                we.y_2.a_2 fiamBuilder = je.b_2.L(ignore);

                fiamBuilder.s();
                je.b_2.H((je.b_2) fiamBuilder.b, action);

                je.b_2 fiam = (je.b_2) fiamBuilder.q();
                return host.a.b(fiam)
                        .d(new wc.u_2(host, fiam, 0));
            }
        }
    }
}
