/*
 * Robolectric tests of the help screen, reached through the launcher's help link. The first checks
 * that the preference fragment is resumed and that the Help title, one question's title and the
 * version line are among the screen's texts. The second checks the feedback mail intent, the
 * message shown when no mail app can take it, and the licences row.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static com.zalvaza.tordera.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's help route opens the help screen, which shows its questions under a Help toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

  @Test
  public void helpRouteShowsTheHelpQuestions() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull("the help route did not open HelpActivity", help);

    // The fragment in the settings container must be resumed, so its preferences are already views
    // before the texts are collected.
    HelpActivity.HelpFragment list = shown(help, R.id.settings, HelpActivity.HelpFragment.class);
    assertTrue(list.isResumed());

    List<String> texts = Screens.texts(help.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(help.getString(R.string.help)));
    Preference question = list.findPreference("what_is_tordera");
    assertTrue(texts.toString(), texts.contains(String.valueOf(question.getTitle())));
    // The expected line is the version string, a space, then the package's versionName; a null
    // versionName fails instead of matching a literal null.
    String version = help.getPackageManager().getPackageInfo(help.getPackageName(), 0).versionName;
    assertTrue(texts.toString(), version != null && texts.contains(help.getString(R.string.version) + " " + version));
  }

  @Test
  public void feedbackGoesToAnEmailAppAndLicencesOpenTheirList() throws Exception {
    String uid = Host.signIn();
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);

    help.getWindow().getDecorView().findViewWithTag("send_feedback").performClick();
    Intent mail = shadowOf(help).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:", mail.getDataString());
    assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    // The mail body must carry the signed-in user's id after uid:, which is why this test signs in
    // first.
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("uid:" + uid));

    // Without an e-mail app the screen says so.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    help.getWindow().getDecorView().findViewWithTag("send_feedback").performClick();
    // Idling runs the pending main-looper work before the texts are collected.
    idle();
    List<String> texts = Screens.texts(help.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(help.getString(R.string.there_are_no_email_applications_installed)));
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

    help.getWindow().getDecorView().findViewWithTag("licenses").performClick();
    assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
  }
}
