package com.zalvaza.tordera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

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
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  static final String LAUNCHER = "com.zalvaza.tordera.activities.LauncherActivity";

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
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
          Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup();
      shadowOf(Looper.getMainLooper()).idle();
      Activity a = controller.get();
      if (shown == null || !a.isFinishing()) shown = a;
      intent = nextActivity(app, a);
    }
    if (shown == null) return;
    List<String> texts = new ArrayList<>();
    Screens.texts(shown.getWindow().getDecorView(), texts);
    File png = Screens.capture(shown, new File(System.getProperty("start.png", "target/start.png")));
    System.out.println("SHOWN " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
    for (String t : texts) System.out.println("TEXT " + t);
    System.out.println("SCREENSHOT " + png.getAbsolutePath());
  }

  /** The next activity the app asked the host to start, the latest one winning. */
  static Intent nextActivity(Application app, Activity from) {
    Intent next = null;
    for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) next = i;
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) next = i;
    return next;
  }

  static String className(Application app, Intent intent) {
    if (intent.getComponent() != null) return intent.getComponent().getClassName();
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
    return ri != null && ri.activityInfo != null ? ri.activityInfo.name : null;
  }

  static void putExtras(Intent intent, String spec) {
    for (String pair : spec.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) intent.putExtra(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
    }
  }
}
