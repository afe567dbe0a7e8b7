package com.zalvaza.tordera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's help route opens the help screen, which shows its questions under a Help toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

  /** Starts the launcher with the link as the host would and follows the activities it starts. */
  private static Activity follow(Uri link, Class<? extends Activity> wanted) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_VIEW, link).setClassName(app, Start.LAUNCHER);
    for (int hop = 0; intent != null && hop < 8; hop++) {
      Activity a = Robolectric.buildActivity(Class.forName(Start.className(app, intent)).asSubclass(Activity.class), intent)
          .setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      if (wanted.isInstance(a)) return a;
      intent = Start.nextActivity(app, a);
    }
    return null;
  }

  @Test
  public void helpRouteShowsTheHelpQuestions() throws Exception {
    HelpActivity help = (HelpActivity) follow(Uri.parse("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull("the help route did not open HelpActivity", help);

    Fragment shown = help.getSupportFragmentManager().findFragmentById(R.id.settings);
    assertTrue("help list not in its container: " + shown, shown instanceof HelpActivity.HelpFragment);
    assertTrue(shown.isResumed());

    List<String> texts = new ArrayList<>();
    Screens.texts(help.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains(help.getString(R.string.help)));
    Preference question = ((HelpActivity.HelpFragment) shown).findPreference("what_is_tordera");
    assertTrue(texts.toString(), texts.contains(String.valueOf(question.getTitle())));
    String version = help.getPackageManager().getPackageInfo(help.getPackageName(), 0).versionName;
    assertTrue(texts.toString(), version != null && texts.contains(help.getString(R.string.version) + " " + version));
  }
}
