/*
 * Robolectric tests that drive the app's background paths end to end and check their visible
 * effects: Firestore documents, WorkManager states and alarms, notifications and logged analytics
 * events. Each test starts signed in with an empty analytics log. It then triggers one path the
 * way the system would: an alarm intent delivered to WorkManager's alarm service, a push through
 * Start.push, a broadcast, or a chooser's callback sender. Because the work finishes
 * asynchronously, results are waited for with the Host helpers. The private helpers pull the ended
 * session document, a chooser's callback sender, a picked-app report and a single named event out
 * of that shared state.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.await;
import static com.zalvaza.tordera.Host.awaitValue;
import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;

import androidx.preference.PreferenceManager;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.tordera.services.BackgroundAvailabilityWorker;
import com.zalvaza.tordera.services.GenericSharedBroadcastReceiver;
import com.zalvaza.tordera.services.ShareBroadcastReceiver;
import com.zalvaza.tordera.services.SharedBroadcastReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import device.DeviceInfo;
import workruntime.WorkRuntime;

/** WorkManager's periodic availability work, the push service and the share receivers. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
  /**
   * Both fields are set again before each test by signIn; uid is the signed-in user whose
   * Firestore paths the tests read.
   */
  private Application app;
  private String uid;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    uid = Host.signIn();
    FirebaseAnalytics.getInstance(app); // this app's analytics: the events recorded from here on
    // Cleared after the instance is fetched, so each test sees only the events it caused; only()
    // relies on this to demand exact counts.
    FirebaseAnalytics.loggedEvents.clear();
  }

  /** The first session document under users/{uid}/background that has ended. */
  private DocumentSnapshot endedSession() throws InterruptedException {
    String background = "users/" + uid + "/background";
    // Polls through awaitValue: each pass reads the collection anew and returns the first document
    // whose status is anything but in-progress, or null to keep waiting; a document with no status
    // counts as ended.
    return awaitValue("the session's end", () -> {
      for (DocumentSnapshot doc : documents(FirebaseFirestore.getInstance().collection(background))) {
        if (!"in-progress".equals(doc.getString("status"))) return doc;
      }
      return null;
    });
  }

  private void battery(int status) {
    // Sent sticky, so later readers of the battery state get this intent at once; level and scale
    // stay fixed at 80 of 100, so between calls only the status changes.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
  }

  private ShadowAlarmManager alarms() {
    // Robolectric's view of the alarm manager, used to find and fire the alarms WorkManager sets
    // for delayed work.
    return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
  }

  @Test
  public void theStartSchedulesTheAvailabilityWorkAndItsRunWritesItsSession() throws Exception {
    WorkRuntime work = z1.j_2.h(app);
    // The availability work is already registered under this unique name before the test body
    // runs, with exactly one id, still enqueued.
    List<UUID> ids = work.getWorkIdsForUniqueWork("availability.v1");
    assertEquals(1, ids.size());
    assertEquals(WorkRuntime.State.ENQUEUED, work.getState(ids.get(0)));

    // The alarm that ends its initial delay starts WorkManager's alarm service.
    ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
    assertNotNull("no alarm set", alarm);
    // The saved intent is what the alarm would fire; delivering it by hand below plays the end of
    // the initial delay.
    Intent delayMet = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(SystemAlarmService.class.getName(), delayMet.getComponent().getClassName());

    // It needs an unmetered network and a charging device: on battery, the due work waits.
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A connected Wi-Fi network that is available, so the only unmet constraint in the next step
    // is charging.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
    hc.e_2.calls.clear();
    // startCommand hands the alarm's intent to WorkManager as the system would; after idle the
    // work is still ENQUEUED because the device reports discharging.
    Robolectric.buildService(SystemAlarmService.class, delayMet).create().startCommand(0, 1);
    idle();
    assertEquals(WorkRuntime.State.ENQUEUED, work.getState(ids.get(0)));

    // The sticky status changes before the charging broadcast goes out, so anything that reads the
    // battery state on that event sees the device charging.
    battery(BatteryManager.BATTERY_STATUS_CHARGING);
    app.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
    DocumentSnapshot session = endedSession();
    // timer marks a run started by the scheduled work; the push test below expects push here
    // instead.
    assertEquals("timer", session.getString("origin"));
    // The plain Functions stand-in leases no job: the session ends there, with none done.
    assertEquals("error", session.getString("status"));
    assertEquals("failure-calling-job-begin", session.getString("message"));
    assertEquals(0L, session.getLong("jobsCompleted").longValue());
    assertEquals("onBackgroundRefresherJobBegin", hc.e_2.calls.get(hc.e_2.calls.size() - 1).name);
    // Periodic work goes back to waiting for its next interval.
    await("the work re-enqueued", () -> work.getState(ids.get(0)) == WorkRuntime.State.ENQUEUED);
  }

  @Test
  public void thePeriodicWorkFollowsTheIntervalSetting() {
    WorkRuntime work = z1.j_2.h(app);
    // The id created at app start, kept to tell work that was kept from work that was replaced.
    UUID first = work.getWorkIdsForUniqueWork("availability.v1").get(0);
    android.content.SharedPreferences prefs = TordeRaApplication.getPreferences();

    // The same interval again keeps the work as it is.
    BackgroundAvailabilityWorker.enablePeriodicWorker(app);
    assertEquals(Collections.singletonList(first), work.getWorkIdsForUniqueWork("availability.v1"));

    // A shorter interval replaces it, first due after that interval.
    prefs.edit().putInt("background_refresh_interval_override", 3600).commit();
    long now = System.currentTimeMillis();
    BackgroundAvailabilityWorker.enablePeriodicWorker(app);
    List<UUID> ids = work.getWorkIdsForUniqueWork("availability.v1");
    // The cancelled id stays listed under the unique name, so the list grows to two, with the new
    // id second.
    assertEquals(2, ids.size());
    assertEquals(WorkRuntime.State.CANCELLED, work.getState(first));
    assertEquals(WorkRuntime.State.ENQUEUED, work.getState(ids.get(1)));
    long due = alarms().getNextScheduledAlarm().triggerAtTime - now;
    // The one-minute tolerance absorbs the time between reading now and scheduling: the alarm must
    // fall between 3 540 000 and 3 660 000 ms from now.
    assertTrue("due in " + due, Math.abs(due - 3600_000L) < 60_000L);
    // The applied interval is stored back as a long, under a different key from the int override.
    assertEquals(3600L, prefs.getLong("background_availability_interval", 0));

    // An interval of 0 turns the work off.
    prefs.edit().putInt("background_refresh_interval_override", 0).commit();
    BackgroundAvailabilityWorker.enablePeriodicWorker(app);
    assertEquals(WorkRuntime.State.CANCELLED, work.getState(ids.get(1)));
    assertNull(alarms().getNextScheduledAlarm());

    // Restoring the previous interval turns the work on again.
    prefs.edit().putInt("background_refresh_interval_override", 3600).commit();
    BackgroundAvailabilityWorker.enablePeriodicWorker(app);
    ids = work.getWorkIdsForUniqueWork("availability.v1");
    // Takes the last id, since the cancelled ids stay in the list ahead of the newest one.
    assertEquals(WorkRuntime.State.ENQUEUED, work.getState(ids.get(ids.size() - 1)));
    assertNotNull(alarms().getNextScheduledAlarm());
  }

  @Test
  public void aBackgroundRefresherPushRunsTheWorkOnceAndConfigCanTurnItOff() throws Exception {
    // Only defaults are set and nothing is fetched; idle lets the asynchronous set finish before
    // the push reads the flag.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(map("background_refresh_enabled", false));
    idle();

    // The push payload is a query string whose task parameter selects the handler.
    Start.push(app, "task=background-refresher");
    DocumentSnapshot session = endedSession();
    assertEquals("push", session.getString("origin"));
    // A disabled run still writes its session, ending as cancel with the reason in message.
    assertEquals("cancel", session.getString("status"));
    assertEquals("disabled-via-config", session.getString("message"));
  }

  @Test
  public void aDripCampaignPushPostsTheDripNotification() throws Exception {
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Without a campaign, or with one it does not know, the push posts nothing.
    Start.push(app, "task=drip-campaign");
    Start.push(app, "task=drip-campaign&campaign=no-such-campaign");
    idle();
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());

    Start.push(app, "task=drip-campaign&campaign=share");
    idle();
    // 889 is the id the drip notification is posted under; the refresh-instance-id test looks it
    // up by the same id.
    Notification drip = shadowOf(notifications).getNotification(889);
    assertNotNull("no drip notification", drip);
    assertEquals(app.getString(com.zalvaza.qrcodereader.R.string.drip_campaign_new_feature),
        shadowOf(drip).getContentTitle().toString());
  }

  @Test
  public void aProspectorPushRunsTheWorkerWhoseProgressNotificationCancelsIt() throws Exception {
    // Set before the push so that the run posts the progress notification the rest of the test
    // looks for.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("background_refresh_visible", true).commit();
    // The request is JSON, URL-encoded so its quotes, colons and slashes survive inside the
    // query-string payload.
    String request = "{\"identifier\":\"job-7\",\"URL\":\"https://shop.example/item/7\",\"kind\":\"scout\"}";
    Start.push(app, "task=prospector&request=" + Uri.encode(request));

    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Waited for because the worker starts asynchronously; 2044 is the id the progress
    // notification appears under.
    Notification progress = awaitValue("the progress notification", () -> shadowOf(notifications).getNotification(2044));
    assertEquals(app.getString(com.zalvaza.qrcodereader.R.string.checking_for_price_drops),
        shadowOf(progress).getContentTitle().toString());
    // The bar starts at 0 of a maximum of 100.
    assertEquals(100, shadowOf(progress).getMax());
    assertEquals(0, shadowOf(progress).getProgress());
    assertEquals(1, progress.actions.length);
    assertEquals(app.getString(com.zalvaza.qrcodereader.R.string.cancel), progress.actions[0].title.toString());

    // The work runs until the expedition reports back; the notification's cancel action stops it.
    Intent cancel = shadowOf(progress.actions[0].actionIntent).getSavedIntent();
    // The cancel action's intent carries the work's id in KEY_WORKSPEC_ID, which is how the test
    // ties the notification to its work.
    UUID id = UUID.fromString(cancel.getStringExtra("KEY_WORKSPEC_ID"));
    WorkRuntime work = z1.j_2.h(app);
    assertEquals(WorkRuntime.State.RUNNING, work.getState(id));
    // Delivering the cancel intent to WorkManager's foreground service cancels the work before
    // startCommand returns, so the check needs no wait.
    Robolectric.buildService(SystemForegroundService.class, cancel).create().startCommand(0, 1);
    assertEquals(WorkRuntime.State.CANCELLED, work.getState(id));
  }

  @Test
  public void aRefreshInstanceIdPushResendsTheTokenAndSchedulesTheDripWorkWhoseRunPostsTheNextCampaign() throws Exception {
    // A user with one unfinished campaign, in a fresh process's drip state.
    FirebaseFirestore.getInstance().document("users/" + uid + "/drips/share")
        .set(Collections.singletonMap("timeCreated", FieldValue.serverTimestamp()));
    // Commits the server-timestamped write before the drip state is reset for the share campaign.
    idle();
    Host.freshDrips("share");

    Start.push(app, "task=refresh-instance-id");
    // Device fields are named with the sanitized package name as a prefix.
    String pkg = DeviceInfo.sanitize(app.getPackageName());
    // Waits for the instance id field itself, not only the document, since the document can exist
    // before that field is written.
    DocumentSnapshot device = awaitValue("the device document", () -> {
      DocumentSnapshot doc = read("users/" + uid + "/devices/" + DeviceInfo.getDeviceId(app));
      return doc.exists() && doc.getString(pkg + ".firebaseInstanceId") != null ? doc : null;
    });
    assertNotNull(device.getString(pkg + ".firebasePushToken"));

    // The refreshed config scheduled the drip-campaign work; its first run comes with an alarm.
    WorkRuntime work = z1.j_2.h(app);
    List<UUID> ids = work.getWorkIdsForUniqueWork("drip-campaigns.v1");
    assertEquals(1, ids.size());
    Intent delayMet = null;
    // Scans every scheduled alarm and keeps the one whose intent names the drip work's id; the
    // availability work's alarm is passed over.
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      if (ids.get(0).toString().equals(intent.getStringExtra("KEY_WORKSPEC_ID"))) delayMet = intent;
    }
    assertNotNull("no alarm for the drip work", delayMet);
    Robolectric.buildService(SystemAlarmService.class, delayMet).create().startCommand(0, 1);

    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification drip = awaitValue("the drip notification", () -> shadowOf(notifications).getNotification(889));
    assertEquals("https://pricefinder.example/share", shadowOf(drip.contentIntent).getSavedIntent().getDataString());
    // The run counts an impression on the campaign's document, going from none to 1.
    assertEquals(Long.valueOf(1), read("users/" + uid + "/drips/share").getLong("impressions"));
    // Being periodic, the drip work is enqueued again after its run.
    assertEquals(WorkRuntime.State.ENQUEUED, work.getState(ids.get(0)));
  }

  @Test
  public void aNewTokenWritesTheDeviceDocument() throws Exception {
    // The new-token intent is delivered straight to the messaging service, with no push payload.
    Start.deliver(app, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-123"));
    String path = "users/" + uid + "/devices/" + DeviceInfo.getDeviceId(app);
    DocumentSnapshot device = awaitValue("the device document", () -> {
      DocumentSnapshot doc = read(path);
      return doc.exists() ? doc : null;
    });
    // Besides the token, the document records a fixed platform and an origin.
    assertEquals("Android", device.getString("platform"));
    assertEquals("organic", device.getString("origin"));
    String pkg = DeviceInfo.sanitize(app.getPackageName());
    assertEquals("token-123", device.getString(pkg + ".firebasePushToken"));
  }

  @Test
  public void aChooserResultReachesSharedBroadcastReceiverAndLogsTheShare() throws Exception {
    // Wraps a plain-text send of the help link in a chooser; the chooser's callback sender is what
    // the test drives next.
    Intent chooser = ShareBroadcastReceiver.getChooser(app, new Intent(Intent.ACTION_SEND).setType("text/plain"),
        Uri.parse("https://pricefinder.example/help"), null, null);
    // The host reports the picked app through the chooser's IntentSender.
    sender(chooser).sendIntent(app, 0, picked("com.example.messenger"), null, null);
    idle();
    List<FirebaseAnalytics.LoggedEvent> shares = FirebaseAnalytics.eventsNamed("share");
    assertEquals(1, shares.size());
    FirebaseAnalytics.LoggedEvent share = shares.get(0);
    // A plain link is logged with content type link and the picked package as method.
    assertEquals("link", share.params.getString("content_type"));
    assertEquals("com.example.messenger", share.params.getString("method"));
  }

  /** The IntentSender through which the chooser asks to hear which app the user picked. */
  private static IntentSender sender(Intent chooser) {
    IntentSender sender = null; // the extra's name depends on the API level
    // Takes any extra that holds an IntentSender; if several did, the last one seen would win.
    for (String key : chooser.getExtras().keySet()) {
      if (chooser.getExtras().get(key) instanceof IntentSender) sender = (IntentSender) chooser.getExtras().get(key);
    }
    assertNotNull("the chooser reports to nothing", sender);
    return sender;
  }

  /** The host's report that the user picked this app in a chooser. */
  private static Intent picked(String pkg) {
    // Only the package is read back as the logged method; the class name just completes a valid
    // component.
    return new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(pkg, pkg + ".Share"));
  }

  @Test
  public void aSharedProductOrOfferIsLoggedWithWhatWasShared() throws Exception {
    FirebaseFirestore.getInstance().document("products/widget").set(map("title", "Widget Pro"));
    FirebaseFirestore.getInstance().document("products/widget/offers/o1").set(map("title", "Widget Pro"));
    // Both documents must be committed before the broadcasts, so the receiver can read the titles.
    idle();
    app.sendBroadcast(picked("com.example.mail").setClass(app, SharedBroadcastReceiver.class)
        .setData(Uri.parse("https://pricefinder.example/products/widget")));
    app.sendBroadcast(picked("com.example.chat").setClass(app, SharedBroadcastReceiver.class)
        .setData(Uri.parse("https://pricefinder.example/products/widget/offers/o1")));
    // Each pass idles so pending receiver work runs, and returns the list only once at least two
    // share events exist.
    List<FirebaseAnalytics.LoggedEvent> shares = awaitValue("both shares", () -> {
      idle();
      List<FirebaseAnalytics.LoggedEvent> all = FirebaseAnalytics.eventsNamed("share");
      return all.size() >= 2 ? all : null;
    });
    Map<String, Bundle> byMethod = new HashMap<>();
    // Keyed by method because the two shares may be logged in either order.
    for (FirebaseAnalytics.LoggedEvent e : shares) byMethod.put(e.params.getString("method"), e.params);
    assertEquals("product", byMethod.get("com.example.mail").getString("content_type"));
    // A product share carries the product's title as item name; an offer share carries the offer's
    // document id as item id.
    assertEquals("Widget Pro", byMethod.get("com.example.mail").getString(FirebaseAnalytics.Param.ITEM_NAME));
    assertEquals("offer", byMethod.get("com.example.chat").getString("content_type"));
    assertEquals("o1", byMethod.get("com.example.chat").getString(FirebaseAnalytics.Param.ITEM_ID));
  }

  @Test
  public void anInviteSharedThroughTheChooserLogsTheInviteWithThePickedApp() throws Exception {
    android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    GenericSharedBroadcastReceiver.share(screen, "invite_chrome", "home", "Try it https://links.example/x", "Try it");
    // share starts the chooser from the activity, so it is read from that activity's started
    // intents.
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    sender(chooser).sendIntent(app, 0, picked("com.example.chat"), null, null);
    idle();
    // One pick yields three events: invite_chrome with method and origin, a plain invite, and a
    // share of content type extension.
    FirebaseAnalytics.LoggedEvent invite = only("invite_chrome");
    assertEquals("com.example.chat", invite.params.getString("method"));
    assertEquals("home", invite.params.getString("origin"));
    assertEquals("com.example.chat", only("invite").params.getString("method"));
    assertEquals("extension", only("share").params.getString("content_type"));
  }

  /**
   * Fails unless exactly one event of that name was logged since setup, then returns it.
   */
  private static FirebaseAnalytics.LoggedEvent only(String name) {
    List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.eventsNamed(name);
    assertEquals(name + " events", 1, events.size());
    return events.get(0);
  }
}
