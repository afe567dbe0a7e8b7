package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's help route opens the help screen, which shows its questions under a Help toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

  @Test
  public void helpRouteShowsTheHelpQuestions() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull("the help route did not open HelpActivity", help);

    HelpActivity.HelpFragment list = shown(help, R.id.settings, HelpActivity.HelpFragment.class);
    assertTrue(list.isResumed());

    List<String> texts = Screens.texts(help.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(help.getString(R.string.help)));
    Preference question = list.findPreference("what_is_tordera");
    assertTrue(texts.toString(), texts.contains(String.valueOf(question.getTitle())));
    String version = help.getPackageManager().getPackageInfo(help.getPackageName(), 0).versionName;
    assertTrue(texts.toString(), version != null && texts.contains(help.getString(R.string.version) + " " + version));
  }
}
