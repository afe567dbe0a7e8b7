package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings from the launcher's settings route: its toggles are stored locally and in the user's document. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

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

  private static SettingsActivity.RootFragment openSettings(SettingsActivity settings) {
    Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    assertTrue("settings list not in its container: " + shown, shown instanceof SettingsActivity.RootFragment);
    return (SettingsActivity.RootFragment) shown;
  }

  @Test
  public void autoSaveToggleIsStoredLocallyAndInTheUserSettings() throws Exception {
    FirebaseAuth.getInstance().signInAnonymously();
    shadowOf(Looper.getMainLooper()).idle();
    String uid = FirebaseAuth.getInstance().getUid();
    assertNotNull(uid);

    SettingsActivity settings = (SettingsActivity) follow(Uri.parse("https://pricefinder.example/settings"), SettingsActivity.class);
    assertNotNull("the settings route did not open SettingsActivity", settings);
    List<String> texts = new ArrayList<>();
    Screens.texts(settings.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains(settings.getString(R.string.settings)));
    SettingsActivity.RootFragment root = openSettings(settings);
    SwitchPreference autoSave = root.findPreference("autoSave");
    assertTrue(autoSave.isChecked());

    View row = settings.getWindow().getDecorView().findViewWithTag("autoSave");
    assertNotNull("no autoSave row on screen", row);
    row.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(autoSave.isChecked());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    assertFalse(prefs.getBoolean("autoSave", true));

    com.google.android.gms.tasks.Task<DocumentSnapshot> read =
        FirebaseFirestore.getInstance().collection("users").document(uid).get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(read.isSuccessful());
    assertEquals(Boolean.FALSE, read.getResult().getBoolean("settings.autoSave"));
  }

  @Test
  public void turningAdsOffWithoutProAsksToUpgradeAndKeepsAds() throws Exception {
    SettingsActivity settings = (SettingsActivity) follow(Uri.parse("https://pricefinder.example/settings"), SettingsActivity.class);
    assertNotNull(settings);
    SwitchPreference ads = openSettings(settings).findPreference("ads");
    assertTrue(ads.isChecked());

    settings.getWindow().getDecorView().findViewWithTag("ads").performClick();
    shadowOf(Looper.getMainLooper()).idle();

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no pro-required dialog", dialog);
    assertEquals(settings.getString(R.string.tordera_pro_required), shadowOf(dialog).getTitle().toString());
    assertTrue("ads were turned off without pro", ads.isChecked());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ads", true));
  }

  @Test
  public void helpQuestionOpensItsAnswer() throws Exception {
    HelpActivity help = (HelpActivity) follow(Uri.parse("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);
    HelpActivity.HelpFragment list = (HelpActivity.HelpFragment) help.getSupportFragmentManager().findFragmentById(R.id.settings);
    assertFalse(list.findPreference("is_it_free_answer").isVisible());
    assertEquals(null, help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));

    help.getWindow().getDecorView().findViewWithTag("is_it_free").performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(list.findPreference("is_it_free_answer").isVisible());
    assertNotNull(help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));
  }
}
