/*
 * Turns a result map that holds a temporary custom token into a Firebase sign-in, and reports the
 * outcome to a ResultCallback. j() reads the token from the task value and sends a custom-token
 * sign-in request. It registers a second instance of this class, built with the same activity,
 * callback and snackbar, to receive the completion in k(). k() reports (user, null) or (null,
 * exception) and then calls b(3) on the snackbar. The callback hears from j() when the token
 * cannot be read or the request cannot be built, and otherwise from k().
 */
package app.auth;

import android.app.Activity;

import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;

import r7.cc_2;
import r7.re_2;
import r7.xc_2;

import u7.h1_2;
import u7.x1_2;

import ya.y0_2;

public final class LegacyAuthMigrator implements n8.a_2, n8.d_2 {

    public final Activity activity;

    public final ResultCallback callback;

    public final Snackbar snackbar;

    /**
     * Stores the references that j() hands on to the chained instance, so k() reports to the same
     * callback and snackbar.
     */
    public LegacyAuthMigrator(Activity activity, ResultCallback callback, Snackbar snackbar, int variant) {
        this.activity = activity;
        this.callback = callback;
        this.snackbar = snackbar;
    }

    @Override
    public Object j(n8.i_2 task) {

        Activity act = activity;
        ResultCallback cb = callback;
        Snackbar bar = snackbar;

        try {

            // If the task value has another shape, the cast throws ClassCastException, and the
            // catch below handles it.
            HashMap<String, Object> legacyAuthResult = (HashMap<String, Object>) ((hc.l_2) task.p()).a;

            // A missing key yields a null token; the uid read just below is only used for logging.
            String tempAuthToken = (String) legacyAuthResult.get("tempAuthToken");
            Object[] emptyObjectArray = new Object[0];
            logging.AppLogger.tree.debug("tryMigrateLegacyAuth(): FirebaseAuth: "+
                    "Received custom auth token for uid "+(String) legacyAuthResult.get("uid"),
                    emptyObjectArray);

            // Sign in with the custom token; the result is handled in k().
            FirebaseAuth auth = FirebaseAuth.getInstance();
            com.google.android.gms.common.internal.i_2.e(tempAuthToken);
            cc_2 authClient = auth.e;
            qa.d_2 firebaseApp = auth.a;
            String tenantId = auth.k;
            y0_2 signInCallback = new y0_2(auth);
            re_2 signInRequest = new xc_2(tempAuthToken, tenantId);
            signInRequest.d(firebaseApp);
            signInRequest.b(signInCallback);
            authClient.a(signInRequest).d(new LegacyAuthMigrator(act, cb, bar, 1));

        } catch (Exception exception) {

            Object[] emptyObjectArray = new Object[0];
            logging.AppLogger.tree.error(exception, "tryMigrateLegacyAuth(): FirebaseAuth:",
                    emptyObjectArray);

            // When the token cannot be read, no sign-in request is sent, so this is the caller's
            // only report.
            cb.onResult(null, exception);

        }

        // The return value is always null; results reach the caller only through the callback.
        return null;

    }

    @Override
    public void k(n8.i_2 task) {

        Activity act = activity;
        ResultCallback cb = callback;
        BaseTransientBottomBar bar = snackbar;

        // Success passes (user, null). Failure logs the exception and passes (null, exception).
        if (task.t()) {

            // The user is read with B0() from the completed task value; its d1() value serves as
            // the analytics user id and appears in the log below.
            ya.r_2 user = ((ya.e_2) task.p()).B0();

            TordeRaMessagingService.getAndSendRegistrationToServer();

            // Hand the signed-in user's id to analytics.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(act);
            String uid = user.d1();
            x1_2 analyticsCore = analytics.a;
            h1_2 userIdTask = new h1_2(analyticsCore, uid, 0);
            // The id is handed to the executor held by analyticsCore.a instead of being set
            // inline.
            analyticsCore.a.execute(userIdTask);

            Object[] emptyObjectArray = new Object[0];
            logging.AppLogger.tree.debug("tryMigrateLegacyAuth(): FirebaseAuth: "+
                    "signInWithCustomToken succeeded: "+user.d1(),
                    emptyObjectArray);

            cb.onResult(user, null);

        } else {

            Exception exception = task.o();
            Object[] emptyObjectArray = new Object[0];
            logging.AppLogger.Tree logger = logging.AppLogger.tree;
            logger.error(exception, "tryMigrateLegacyAuth(): FirebaseAuth:",
                    emptyObjectArray);
            logger.debug("tryMigrateLegacyAuth(): signInWithCustomToken not successful");

            cb.onResult(null, exception);
        }

        // Runs after both branches, so the snackbar call happens whether sign-in succeeded or
        // failed, and only after the callback has returned.
        bar.b(3);

    }

}
