package com.zalvaza.tordera;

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
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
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
import org.robolectric.Robolectric;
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
    FirebaseAuth.getInstance().signInAnonymously();
    idle();
    assertNotNull(FirebaseAuth.getInstance().getUid());
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void consentCheckRunsOnToTheNormalLaunch() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    prefs.edit().putBoolean("tutorial_onboarding", true).commit();
    assertFalse(prefs.contains("gdpr_consent"));

    LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
        new Intent(Intent.ACTION_MAIN).setClassName(app, Start.LAUNCHER)).setup().get();
    idle();

    assertTrue(launcher.isFinishing());
    Intent landing = shadowOf(launcher).getNextStartedActivity();
    assertNotNull("the launch did not go on after the consent check", landing);
    assertEquals(HomeActivity.class.getName(), landing.getComponent().getClassName());
    assertNull("a second screen was started", Start.nextActivity(app, launcher));
    // Outside the EEA no consent is stored, and the launch set-up named the user to analytics.
    assertFalse(prefs.contains("gdpr_consent"));
    assertEquals(FirebaseAuth.getInstance().getUid(), FirebaseAnalytics.getInstance(app).a.userId);
  }

  @Test
  public void deletingTheAccountFromSettingsClearsTheUser() throws Exception {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pricefinder.example/settings"))
        .setClassName(app, Start.LAUNCHER);
    Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    idle();
    Intent next = Start.nextActivity(app, launcher);
    assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    idle();

    settings.getWindow().getDecorView().findViewWithTag("account").performClick();
    idle();
    Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    assertTrue("Account did not open: " + shown, shown instanceof SettingsActivity.AccountFragment);
    settings.getWindow().getDecorView().findViewWithTag("userDataDelete").performClick();
    idle();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no confirmation before deleting", confirm);
    assertEquals(settings.getString(R.string.pref_confirm_delete_user), shadowOf(confirm).getTitle().toString());
    assertNotNull("the user went before the confirmation", FirebaseAuth.getInstance().getUid());

    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();

    assertNull(FirebaseAuth.getInstance().getUid());
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertTrue(settings.isFinishing());
  }
}
