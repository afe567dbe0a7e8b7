/*
 * Carries a launcher activity through three startup steps chosen by mode. Mode 0 reads the auth
 * user from field f. If there is one, it calls the messaging service's
 * getAndSendRegistrationToServer and queues a DispatchTask with the user id. It then passes the
 * user, possibly null, to CallbackDispatcher along with a mode 1 handler. Mode 1 hands a mode 2
 * handler to TaskCallback for the remote config object, and mode 2 enables AsyncDripCampaignWorker
 * and then calls continueLaunch.
 */
package app.listeners;

import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.services.AsyncDripCampaignWorker;
import com.zalvaza.tordera.services.TordeRaMessagingService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.auth.ResultCallback;
import auth.AuthUser;
import logging.AppLogger;
import measurement.AnalyticsDispatcher;
import measurement.DispatchTask;

public final class LaunchSetupHandler implements ResultCallback {
    public final LauncherActivity activity;
    public final int mode;

    public LaunchSetupHandler(LauncherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object value, Exception error) {
        switch (mode) {
            case 0:
                LauncherActivity activity = this.activity;
                LaunchSetupHandler handler = new LaunchSetupHandler(activity, 1);
                CallbackDispatcher callback = new CallbackDispatcher(handler, activity);
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                AuthUser fUser = firebaseAuth.f;
                if (fUser != null) {
                    TordeRaMessagingService.getAndSendRegistrationToServer();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    String userId = fUser.getUserId();
                    AnalyticsDispatcher dispatcher = firebaseAnalytics.a;
                    dispatcher.executor.execute(new DispatchTask(dispatcher, userId, 0));
                }
                Object[] objArr = new Object[1];
                // The log shows the literal text "null" when fUser is null.
                objArr[0] = fUser != null ? fUser.getUserId() : "null";
                AppLogger.logger.debug("tryFirebaseAuth(): FirebaseAuth: %s", objArr);
                callback.onResult(fUser, null);
                break;
            case 1:
                activity = this.activity;
                LaunchSetupHandler activationHandler = new LaunchSetupHandler(activity, 2);
                com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.d();
                remoteConfig.a()
                    .b(activity, new TaskCallback(activity, remoteConfig, activationHandler));
                break;
            // Every mode other than 0 and 1 ends here.
            default:
                activity = this.activity;
                AsyncDripCampaignWorker.enable(activity);
                activity.continueLaunch();
                break;
        }
    }
}
