/*
 * Keeps this device's record in Firestore at users/{uid}/devices/{deviceId} current, and runs
 * background jobs that arrive as data messages. Push tokens reach updateDeviceDoc in two ways:
 * directly from onNewToken, or through onInstanceIdRetrieved after onInstallationIdRetrieved looks
 * up the Firebase installation ID. updateDeviceDoc merges device, app and locale fields on a
 * background thread. The origin string travels with the token and decides whether a background
 * session block is written. onMessageReceived dispatches on the task field to the prospector,
 * availability or drip-campaign code, or refreshes the registration and Remote Config.
 */
package com.zalvaza.tordera.services;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvaza.tordera.TordeRaApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import analytics.AnalyticsTracker;
import app.auth.LocationHelper;
import app.auth.NotificationHelper;
import device.DeviceInfo;
import logging.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TordeRaMessagingService extends FirebaseMessagingService {

    /**
     * Re-sends the registration with origin organic and, separately, fetches and activates Remote
     * Config; completion is handled by ServiceTaskCallback, and failures go to a separate
     * listener.
     */
    private void forceRefreshInstanceId(final Context context) {
        TordeRaMessagingService.getAndSendRegistrationToServer();
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(
            new ServiceTaskCallback(context)
        ).addOnFailureListener(ModuleInfoAdapter.CONTENT_ADAPTER_0);
    }

    /**
     * Uses organic as the origin, the same value onNewToken writes.
     */
    public static void getAndSendRegistrationToServer() {
        TordeRaMessagingService.getAndSendRegistrationToServer("organic");
    }

    static void onRemoteConfigFetched(final Context context, final Task<Boolean> task) {
        try {
            // Logs the fetch result when the task succeeded or carries no exception; only a task
            // with an exception is reported. Either way, analytics is synced with the current
            // Remote Config values and the drip worker is enabled. Any exception in these steps is
            // reported instead of thrown.
            if (task.isSuccessful() || task.getException() == null) {
                AppLogger.getDefault().info(
                    "FirebaseRemoteConfig.fetchAndActivate %b", task.getResult()
                );
            } else {
                AppLogger.report(task.getException());
            }
            new AnalyticsTracker(context).syncRemoteConfig(context, FirebaseRemoteConfig.getInstance());
            AsyncDripCampaignWorker.enable(context);
        } catch (Exception e2) {
            AppLogger.report(e2);
        }
    }

    static void onRemoteConfigFailed(final Exception e2) {
        AppLogger.getDefault().warn(e2, "Remote Config fetchAndActivate failed.", new Object[0]);
    }

    /**
     * A failed installation-ID lookup leaves instanceId null, but the device doc is still updated,
     * so the token is saved without it.
     */
    static void onInstanceIdRetrieved(final String token, final String origin, final Task<String> task) {
        String instanceId = null;
        if (task.isSuccessful()) {
            instanceId = task.getResult();
        }
        AppLogger.getDefault().info(
            "getAndSendRegistrationToServer: instanceId: %s token: %s",
            instanceId,
            token
        );
        updateDeviceDoc(token, instanceId, origin);
    }

    /**
     * Fetches the installation ID of the default app and passes the token and origin on through an
     * AvailabilityCallback, which calls onInstanceIdRetrieved.
     */
    static void onInstallationIdRetrieved(final String origin, final String token) {
        FirebaseInstallations
            .getInstance(FirebaseApp.getInstance())
            .getId()
            .addOnCompleteListener(
                new AvailabilityCallback(token, origin)
            );
    }

    private static void updateDeviceDoc(final String token, final String instanceId, final String origin) {
        final TordeRaApplication application = TordeRaApplication.getInstance();
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no users/{uid} path, so nothing is written and only a
        // log line is left.
        if (firebaseUser != null) {
            final DeviceInfo userAgent = DeviceInfo.from(application);
            final String deviceId = userAgent.deviceId;
            final String packageName = DeviceInfo.sanitize(userAgent.bundleId);
            final String uid = firebaseUser.getUid();
            AppLogger.getDefault().info(
                "updateDeviceDoc: uid: %s, isFromBackgroundAvailabilityWorker: %s",
                uid,
                origin
            );
            // The write runs in an AsyncTask because the advertising ID lookup blocks and is not
            // allowed on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(final Void[] array) {
                    String localeTag = null;
                    String advertisingId = null;
                    // Locale and advertising ID share one try: if the locale lookup throws, the
                    // advertising ID is skipped as well, and either value stays null.
                    try {
                        localeTag = LocationHelper.getLocaleTag(TordeRaApplication.getInstance());
                        advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(TordeRaApplication.getInstance()).getId();
                    } catch (Exception ex) {}
                    try {
                        // hashMap is the device document; hashMap2 is nested in it under the
                        // sanitized package name and holds the per-app fields.
                        final Map<String, Object> hashMap = new HashMap<String, Object>();
                        final Map<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap.put(packageName, hashMap2);
                        // Instance ID and token are added only when known, so the merge keeps any
                        // stored value; advertisingId, by contrast, is written even when null.
                        if (instanceId != null) {
                            hashMap2.put("firebaseInstanceId", instanceId);
                        }
                        if (token != null) {
                            hashMap2.put("firebasePushToken", token);
                        }
                        hashMap2.put("advertisingId", advertisingId);
                        hashMap2.put("appVersion", "v" + DeviceInfo.sanitize(userAgent.versionName));
                        hashMap2.put("appName", DeviceInfo.sanitize(userAgent.appName));
                        hashMap2.put("userAgent", userAgent.toString());

                        // One server-timestamp sentinel stamps both the app map and the device
                        // document with the time the write lands on the server.
                        final FieldValue serverTimestamp = FieldValue.serverTimestamp();
                        hashMap2.put("timeUpdated", serverTimestamp);
                        hashMap.put("advertisingId", advertisingId);
                        hashMap.put("deviceType", DeviceInfo.sanitize(userAgent.deviceType));
                        hashMap.put("osVersion", "AndroidSDKv" + DeviceInfo.sanitize(userAgent.osVersion));
                        hashMap.put("platform", "Android");
                        hashMap.put("timeUpdated", serverTimestamp);
                        if (localeTag != null) {
                            hashMap.put("locale", localeTag);
                        }

                        hashMap.put("origin", origin);
                        // Only push and timer origins open a background session: begin time from
                        // the device clock, no completion time, status active, and a random
                        // lottery value in [0, 1).
                        if ("push".equals(origin) || "timer".equals(origin)) {
                            final Map<String, Object> hashMap3 = new HashMap<String, Object>();
                            hashMap3.put("timeSessionBegin", Timestamp.now());
                            hashMap3.put("timeSessionComplete", null);
                            hashMap3.put("status", "active");
                            hashMap3.put("lottery", new Random().nextDouble());
                            hashMap.put("background", hashMap3);
                        }
                        // Merge mode updates only the listed fields and creates the document if it
                        // is missing.
                        FirebaseFirestore.getInstance().collection("users")
                            .document(uid).collection("devices")
                            .document(deviceId).set(hashMap, SetOptions.merge());
                    } catch (Exception e4) {
                        AppLogger.getDefault().warn(e4, "Error updating device doc.", new Object[0]);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(final String s) {
                }
            }.execute(new Void[0]);
            return;
        }
        AppLogger.getDefault().info("updateDeviceDoc: Tried sendRegistrationToServer but Firebase User is null.");
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Everything runs in one try, so a malformed message is reported rather than thrown out of
        // the service.
        try {
            AppLogger.getDefault().info(
                "onMessageReceived: getFrom: %s",
                remoteMessage.getFrom()
            );
            final Map<String, String> data = remoteMessage.getData();
            // Only data messages carry a task; without a task key the method returns before the
            // notification body is logged.
            if (data.size() > 0) {
                AppLogger.getDefault().info(
                    "onMessageReceived: getData: %s",
                    remoteMessage.getData()
                );
                final String task = data.get("task");
                if (task == null) {
                    return;
                }
                final Context applicationContext = this.getApplicationContext();
                switch (task) {
                    case "prospector": {
                        BackgroundProspectorWorker.run(
                            applicationContext,
                            data.get("request")
                        );
                        break;
                    }
                    case "refresh-instance-id": {
                        this.forceRefreshInstanceId(applicationContext);
                        break;
                    }
                    case "background-refresher": {
                        BackgroundAvailabilityWorker.run(applicationContext, "push");
                        break;
                    }
                    case "drip-campaign": {
                        String campaignName = data.get("campaign");
                        // TextUtils.isEmpty treats a missing campaign key (null) like an empty
                        // name, so nothing is shown.
                        if (!TextUtils.isEmpty(campaignName)) {
                            NotificationHelper.showDripCampaign(applicationContext, campaignName);
                        }
                        break;
                    }
                    default: {
                        AppLogger.getDefault().info(
                            "onMessageReceived: Unrecognized or missing task: %s",
                            task
                        );
                    }
                }
            }
            final RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                AppLogger.getDefault().info(
                    "onMessageReceived: body: %s",
                    notification.getBody()
                );
            }
        } catch (Exception ex) {
            AppLogger.report(ex);
        }
    }

    @Override
    public void onNewToken(final String token) {
        AppLogger.getDefault().info("onNewToken: %s", token);
        // The new token is written right away, with no instance ID.
        updateDeviceDoc(token, null, "organic");
    }

    /**
     * Exceptions thrown while requesting the token are reported. The token goes to a
     * ServiceTaskCallback registered only for success, so a failed token request writes nothing.
     */
    public static void getAndSendRegistrationToServer(final String origin) {
        try {
            FirebaseMessaging.getInstance()
                .getToken()
                .addOnSuccessListener(
                    new ServiceTaskCallback(origin)
                );
        } catch (Exception e2) {
            AppLogger.report(e2);
        }
    }

    // Entry point of ServiceTaskCallback.
    static void onEvent(final Context context, final n8.i_2 task) { onRemoteConfigFetched(context, task); }
}
