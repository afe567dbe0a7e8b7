/*
 * Robolectric tests that launch the launcher and Settings screens as a signed-in user. They check
 * which screen starts next, what is stored and the account state afterwards.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.launch;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.start;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's consent check before the normal launch, and leaving the account from Settings › Account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  private Application app;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    // Each test starts signed in, which the delete test relies on to see the user go.
    Host.signIn();
  }

  @Test
  public void consentCheckRunsOnToTheNormalLaunch() {
    // Marks onboarding as shown so the launch is expected to go straight to Home, with no stored
    // consent at the start.
    Host.onboardingShown();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    assertFalse(prefs.contains("gdpr_consent"));

    LauncherActivity launcher = launch(new Intent(Intent.ACTION_MAIN));

    // The launcher hands off and finishes. Exactly one activity is started, which is checked by
    // expecting none after Home.
    assertTrue(launcher.isFinishing());
    Intent landing = shadowOf(launcher).getNextStartedActivity();
    assertNotNull("the launch did not go on after the consent check", landing);
    assertEquals(HomeActivity.class.getName(), landing.getComponent().getClassName());
    assertNull("a second screen was started", Start.nextActivity(app, launcher));
    // Outside the EEA no consent is stored, and the launch set-up named the user to analytics.
    assertFalse(prefs.contains("gdpr_consent"));
    // Reads the user id from the analytics object's field, which the launch must have set to the
    // signed-in uid.
    assertEquals(FirebaseAuth.getInstance().getUid(), FirebaseAnalytics.getInstance(app).a.userId);
  }

  @Test
  public void deletingTheAccountFromSettingsClearsTheUser() throws Exception {
    // A view intent for the settings path makes the launcher start Settings, which the test then
    // starts itself with that same intent.
    Activity launcher = launch(view("https://pricefinder.example/settings"));
    Intent next = Start.nextActivity(app, launcher);
    assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    SettingsActivity settings = start(SettingsActivity.class, next);

    Screens.tap(settings, "account");
    // The account preference must open AccountFragment in the settings container before its delete
    // preference can be tapped.
    shown(settings, R.id.settings, SettingsActivity.AccountFragment.class);
    Screens.tap(settings, "userDataDelete");
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no confirmation before deleting", confirm);
    assertEquals(settings.getString(R.string.pref_confirm_delete_user), shadowOf(confirm).getTitle().toString());
    // Tapping delete only asks for confirmation: the user stays signed in until the positive
    // button is clicked.
    assertNotNull("the user went before the confirmation", FirebaseAuth.getInstance().getUid());

    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Lets work posted by the confirmation run before the user and the screen are checked.
    idle();

    assertNull(FirebaseAuth.getInstance().getUid());
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertTrue(settings.isFinishing());
  }
}
