package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings from the launcher's settings route: its toggles are stored locally and in the user's document. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

  private static SettingsActivity.RootFragment openSettings(SettingsActivity settings) {
    return shown(settings, R.id.settings, SettingsActivity.RootFragment.class);
  }

  @Test
  public void autoSaveToggleIsStoredLocallyAndInTheUserSettings() throws Exception {
    String uid = Host.signIn();

    SettingsActivity settings = follow(view("https://pricefinder.example/settings"), SettingsActivity.class);
    assertNotNull("the settings route did not open SettingsActivity", settings);
    List<String> texts = Screens.texts(settings.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(settings.getString(R.string.settings)));
    SettingsActivity.RootFragment root = openSettings(settings);
    SwitchPreference autoSave = root.findPreference("autoSave");
    assertTrue(autoSave.isChecked());

    View row = settings.getWindow().getDecorView().findViewWithTag("autoSave");
    assertNotNull("no autoSave row on screen", row);
    row.performClick();
    idle();

    assertFalse(autoSave.isChecked());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    assertFalse(prefs.getBoolean("autoSave", true));

    assertEquals(Boolean.FALSE, read("users/" + uid).getBoolean("settings.autoSave"));
  }

  @Test
  public void turningAdsOffWithoutProAsksToUpgradeAndKeepsAds() throws Exception {
    SettingsActivity settings = follow(view("https://pricefinder.example/settings"), SettingsActivity.class);
    assertNotNull(settings);
    SwitchPreference ads = openSettings(settings).findPreference("ads");
    assertTrue(ads.isChecked());

    settings.getWindow().getDecorView().findViewWithTag("ads").performClick();
    idle();

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no pro-required dialog", dialog);
    assertEquals(settings.getString(R.string.tordera_pro_required), shadowOf(dialog).getTitle().toString());
    assertTrue("ads were turned off without pro", ads.isChecked());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ads", true));
  }

  @Test
  public void helpQuestionOpensItsAnswer() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);
    HelpActivity.HelpFragment list = shown(help, R.id.settings, HelpActivity.HelpFragment.class);
    assertFalse(list.findPreference("is_it_free_answer").isVisible());
    assertEquals(null, help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));

    help.getWindow().getDecorView().findViewWithTag("is_it_free").performClick();
    idle();

    assertTrue(list.findPreference("is_it_free_answer").isVisible());
    assertNotNull(help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));
  }
}
