/*
 * Runs a silent sign-in in two stages, both handled by this class. onResult passes a non-null
 * current user straight to callback. A null user starts a sign-in task: it uses the cached Google
 * account's ID token when one exists, otherwise the x4.b_2.a(activity) client, or an n8.l_2.d task
 * when x4.b_2.b(activity) is false. The task's completion goes to a new instance that wraps the
 * callback in a LookupCallbackRouter. That instance's k method reports the signed-in user or the
 * error.
 */
package app.auth;

import app.listeners.LookupCallbackRouter;
import app.listeners.TaskCallback;
import app.ui.SilentSignInTask;

import android.app.Activity;
import android.content.Context;

import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import u7.h1_2;
import u7.x1_2;

public final class SilentSignInCallback implements ResultCallback, n8.d_2 {
    public final Activity activity;
    public final ResultCallback callback;

    @Override
    public void onResult(Object result, Exception exception) {
        ResultCallback callback = this.callback;
        Activity activity = this.activity;
        ya.r_2 authUser = (ya.r_2) result;
        if (authUser != null) {
            // User is already signed in
            callback.onResult(authUser, null);
            return;
        }

        LookupCallbackRouter router = new LookupCallbackRouter(callback,
                7);

        com.firebase.ui.auth.a_2 authUi = com.firebase.ui.auth.a_2.a();
        List<com.firebase.ui.auth.a_2.b_2> providers =
                Arrays.asList(new com.firebase.ui.auth.a_2.b_2.c_2().a(),
                        new com.firebase.ui.auth.a_2.b_2.d_2().a());

        // Both checks throw IllegalArgumentException out of onResult itself rather than through
        // callback, so whoever invokes this callback sees the exception.
        if (authUi.b.f != null) {
            throw new IllegalArgumentException("User already signed in!");
        }

        Context context = activity.getApplicationContext();
        com.firebase.ui.auth.a_2.b_2 googleProvider = y4.h_2.d(providers, "google.com");
        com.firebase.ui.auth.a_2.b_2 emailProvider = y4.h_2.d(providers, "password");

        if (googleProvider == null && emailProvider == null) {
            throw new IllegalArgumentException(
                    "No supported providers were supplied. Add either Google or email support.");
        }

        n8.i_2 provider;
        GoogleSignInOptions googleSignInOptions = null;
        GoogleSignInAccount googleSignInAccount = null;
        if (googleProvider != null) {
            q6.k_2 googleClient = q6.k_2.b(context);

            synchronized (googleClient) {
                googleSignInAccount = googleClient.b;
            }
        }

        // An account without a c value falls through to the same path as having no cached account.
        if (googleSignInAccount != null && googleSignInAccount.c != null) {
            // Reuse the ID token of the last signed in Google account
            provider = authUi.b.h(new ya.u_2(googleSignInAccount.c,
                    null));
        } else {
            if (googleProvider != null) {
                googleSignInOptions = (GoogleSignInOptions) googleProvider.a().getParcelable("extra_google_sign_in_options");
            }

            if (!x4.b_2.b(activity)) {
                provider = n8.l_2.d(new r4.f_2(2));
            } else {
                n6.e_2 smartLockClient = x4.b_2.a(activity);
                // When there is no Google provider, accountType stays null, giving an account-type
                // array that holds one null.
                boolean includeEmail = emailProvider != null;
                String accountType = null;
                if (googleProvider != null) {
                    accountType = y4.h_2.f("google.com");
                }

                provider = smartLockClient.i(new n6.a_2(4,
                        includeEmail,
                        new String[] {accountType},
                        null,
                        null,
                        false,
                        null,
                        null,
                        false)).n(new TaskCallback(authUi, context,
                        googleSignInOptions));
            }
        }

        // The next stage receives the router rather than callback, so the original callback is
        // reached only through LookupCallbackRouter.
        provider
            .n(new SilentSignInTask(activity, 1))
            .d(new SilentSignInCallback(activity, router));
    }

    @Override
    public void k(n8.i_2 task) {
        Activity activity = this.activity;
        ResultCallback callback = this.callback;
        // The analytics user id update is queued on the measurement executor, so it may complete
        // after callback has already run.
        if (task.t()) {
            ya.r_2 user = ((ya.e_2) task.p()).B0();
            TordeRaMessagingService.getAndSendRegistrationToServer();
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            String uid = user.d1();
            x1_2 measurement = analytics.a;
            h1_2 setUserIdTask = new h1_2(measurement, uid, 0);
            measurement.a.execute(setUserIdTask);

            logging.AppLogger.tree.debug("trySilentSignin(): FirebaseAuth: uid: %s", user.d1());
            // The signed-in user is reported whether or not e1() holds.
            callback.onResult(user, null);
        } else {
            // On failure callback gets a null user with the task's exception, so receivers must
            // check both arguments.
            Exception e = task.o();
            logging.AppLogger.tree.error(e, "trySilentSignin(): FirebaseAuth:", new Object[0]);
            callback.onResult(null, e);
        }
    }

    public SilentSignInCallback(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Both constructors set the same two fields; only the parameter order differs.
     */
    public SilentSignInCallback(ResultCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}
