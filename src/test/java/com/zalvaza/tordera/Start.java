package com.zalvaza.tordera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalvaza.tordera.services.TordeRaMessagingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the Android host's part and no more. Not a test (surefire's default patterns
 * skip the name); run it with {@code mvn -q test -Dtest=Start -Dstart.data=...} (README).
 * <p>
 * Properties: {@code start.action} (default MAIN), {@code start.data} (a uri),
 * {@code start.extras} (key=value pairs separated by {@code &}), {@code start.png} (screenshot path).
 * It launches the launcher with that intent, follows the activities started, idles the main
 * looper, and prints the activity shown, its visible texts and the screenshot's path.
 * <p>
 * Instead of the launcher (signed in anonymously): {@code start.push} (the push's data, key=value
 * pairs joined by {@code &}) hands a push to the messaging service, and {@code start.broadcast} (a
 * receiver class) sends that receiver {@code start.action}, {@code start.data} and
 * {@code start.extras}. It then prints the notifications posted, the analytics events logged and
 * the activity started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  static final String LAUNCHER = "com.zalvaza.tordera.activities.LauncherActivity";

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The network the run sees: the loopback replacement server on api.base, never the hosts the code names.
    server.ReplacementServer.shared();
    String push = System.getProperty("start.push"), receiver = System.getProperty("start.broadcast");
    if (push != null || receiver != null) {
      System.out.println();
      FirebaseAuth.getInstance().signInAnonymously();
      if (push != null) push(app, push);
      if (receiver != null) {
        Intent broadcast = new Intent(System.getProperty("start.action", "")).setClassName(app, receiver);
        String uri = System.getProperty("start.data", "");
        if (!uri.isEmpty()) broadcast.setData(Uri.parse(uri));
        putExtras(broadcast, System.getProperty("start.extras", ""));
        app.sendBroadcast(broadcast);
      }
      Thread.sleep(500); // the service's background work
      shadowOf(Looper.getMainLooper()).idle();
      NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      for (Notification n : shadowOf(nm).getAllNotifications()) {
        System.out.println("NOTIFICATION " + shadowOf(n).getContentTitle() + " | " + shadowOf(n).getContentText());
      }
      for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.loggedEvents) System.out.println("EVENT " + e);
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next != null) System.out.println("STARTED " + next);
      return;
    }
    Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
    String data = System.getProperty("start.data", "");
    if (!data.isEmpty()) intent.setData(Uri.parse(data));
    putExtras(intent, System.getProperty("start.extras", ""));
    intent.setClassName(app, LAUNCHER);

    Activity shown = null;
    for (int hop = 0; intent != null && hop < 8; hop++) {
      String cls = className(app, intent);
      if (cls == null) {
        System.out.println("NO ACTIVITY FOR " + intent);
        break;
      }
      System.out.println("STARTED " + cls + " " + intent);
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(Host.activityClass(cls), intent).setup();
      shadowOf(Looper.getMainLooper()).idle();
      Activity a = controller.get();
      if (shown == null || !a.isFinishing()) shown = a;
      intent = nextActivity(app, a);
    }
    if (shown == null) return;
    List<String> texts = Screens.texts(shown.getWindow().getDecorView());
    File png = Screens.capture(shown, new File(System.getProperty("start.png", "target/start.png")));
    System.out.println("SHOWN " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
    for (String t : texts) System.out.println("TEXT " + t);
    System.out.println("SCREENSHOT " + png.getAbsolutePath());
  }

  /** The next activity the app asked the host to start, the latest one winning. */
  static Intent nextActivity(Application app, Activity from) {
    return nextActivity(app, from, null);
  }

  /**
   * The same, but an activity of the wanted class wins if it was among them (as the landing screen
   * started under the onboarding).
   */
  static Intent nextActivity(Application app, Activity from, Class<? extends Activity> wanted) {
    // Robolectric hands the started intents back latest first.
    Intent next = null, fromApp = null, match = null;
    List<Intent> started = new ArrayList<>();
    for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; started.add(i)) if (next == null) next = i;
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; started.add(i)) if (fromApp == null) fromApp = i;
    for (Intent i : started) if (wanted != null && wanted.getName().equals(className(app, i))) match = i;
    return match != null ? match : fromApp != null ? fromApp : next;
  }

  static String className(Application app, Intent intent) {
    if (intent.getComponent() != null) return intent.getComponent().getClassName();
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
    return ri != null && ri.activityInfo != null ? ri.activityInfo.name : null;
  }

  /** Extras from key=value pairs; a key ending in COMPONENT takes a component name (pkg/cls). */
  static void putExtras(Intent intent, String spec) {
    for (String pair : spec.split("&")) {
      int eq = pair.indexOf('=');
      if (eq <= 0) continue;
      String key = Uri.decode(pair.substring(0, eq)), value = Uri.decode(pair.substring(eq + 1));
      if (key.endsWith("COMPONENT")) intent.putExtra(key, ComponentName.unflattenFromString(value));
      else intent.putExtra(key, value);
    }
  }

  /** Delivers a push whose data is these key=value pairs, as the host hands it to the messaging service. */
  static void push(Context context, String data) {
    Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "start");
    putExtras(intent, data);
    deliver(context, intent);
  }

  /** Hands an intent to the messaging service, as the host does. */
  static void deliver(Context context, Intent intent) {
    intent.setClass(context, TordeRaMessagingService.class);
    Robolectric.buildService(TordeRaMessagingService.class, intent).create().startCommand(0, 1);
  }
}
