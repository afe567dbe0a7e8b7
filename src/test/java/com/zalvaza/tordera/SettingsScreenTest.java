/*
 * Robolectric tests drive the settings and help screens end to end. Each test reaches
 * SettingsActivity or HelpActivity by following a view intent with Host.follow, checks which
 * preference fragment fills R.id.settings with Host.shown, and taps rows by key through
 * Screens.tap. Results are then checked in default SharedPreferences, in the signed-in user's
 * document read back with Host.read, in started intents, and in the latest dialog or toast. Tests
 * that need an account call Host.signIn first and seed the user's document with Host.writeUser
 * before opening the route, so the values are in place before the screen appears. idle() follows
 * each click that may post further work, before anything is asserted.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static com.zalvaza.tordera.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import ads.AdManager;
import ads.NimbusAdManager;
import ads.NoAdsManager;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.preference.c_2;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the launcher's settings route: its toggles are stored locally and in the user's document. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

  /**
   * Fails unless the fragment in the R.id.settings container is the RootFragment, and returns it
   * so tests can look up root preferences. After a back press it checks that the root is shown
   * again.
   */
  private static SettingsActivity.RootFragment openSettings(SettingsActivity settings) {
    return shown(settings, R.id.settings, SettingsActivity.RootFragment.class);
  }

  private static SettingsActivity settingsRoute() {
    // The null check gives a readable message when the settings URL lands on some other activity.
    SettingsActivity settings = follow(view("https://pricefinder.example/settings"), SettingsActivity.class);
    assertNotNull("the settings route did not open SettingsActivity", settings);
    return settings;
  }

  /** Picks the entry with this text in the list dialog shown. */
  private static void pick(String entry) {
    // Uses the most recent AlertDialog, so the tap just before must have opened a list dialog; a
    // dialog without a list would fail at getAdapter.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ListView items = dialog.getListView();
    for (int i = 0; i < items.getAdapter().getCount(); i++) {
      // contentEquals compares text only, so a styled CharSequence item still matches a plain
      // String. Only the first matching item is clicked.
      if (entry.contentEquals((CharSequence) items.getAdapter().getItem(i))) {
        shadowOf(dialog).clickOnItem(i);
        idle();
        return;
      }
    }
    // A missing entry, such as a label that changed, fails loudly instead of leaving the dialog
    // open and letting later checks fail for unclear reasons.
    throw new AssertionError("no " + entry + " in the list");
  }

  /** Types the text in the text dialog shown and confirms it. */
  private static EditText type(String text) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Searches the dialog's whole view tree for the EditText. The field is returned so callers can
    // check its input type after confirming.
    EditText field = Screens.find(dialog.getWindow().getDecorView(), EditText.class);
    field.setText(text);
    // The positive button confirms the entry; idle lets the resulting writes settle before the
    // caller asserts.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    return field;
  }

  /** The preference with this key on the settings screen shown. */
  private static Preference preference(SettingsActivity settings, String key) {
    // Looks the key up in whichever fragment currently fills R.id.settings, so summary and title
    // follow the screen navigated to, not just the root.
    return ((c_2) settings.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference(key);
  }

  private static String summary(SettingsActivity settings, String key) {
    // String.valueOf turns a null summary into the text "null", so a missing summary fails the
    // equality check instead of throwing.
    return String.valueOf(preference(settings, key).getSummary());
  }

  private static String title(SettingsActivity settings, String key) {
    // Like summary, a null title becomes "null" and so fails the comparison rather than throwing.
    return String.valueOf(preference(settings, key).getTitle());
  }

  @Test
  public void autoSaveToggleIsStoredLocallyAndInTheUserSettings() throws Exception {
    // Signing in first gives the toggle a user document to write to; uid forms its path,
    // users/<uid>.
    String uid = Host.signIn();

    SettingsActivity settings = settingsRoute();
    // The route must show the settings title somewhere on screen; the list of texts is printed
    // when it is missing.
    List<String> texts = Screens.texts(settings.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(settings.getString(R.string.settings)));
    SettingsActivity.RootFragment root = openSettings(settings);
    SwitchPreference autoSave = root.findPreference("autoSave");
    assertTrue(autoSave.isChecked());

    tap(settings, "autoSave");

    assertFalse(autoSave.isChecked());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    // With a default of true, this passes only if false was actually written, not if the key is
    // just absent.
    assertFalse(prefs.getBoolean("autoSave", true));

    // Settings sit in a nested map read by the dotted path settings.autoSave. Comparing with
    // Boolean.FALSE also fails when the field is missing, which assertFalse on a null would not.
    assertEquals(Boolean.FALSE, read("users/" + uid).getBoolean("settings.autoSave"));
  }

  @Test
  public void aNullSettingInTheUserSettingsDoesNotStopTheSettingsAfterIt() {
    String uid = Host.signIn();
    // The stored settings hold a null postal code before autoSave off: autoSave still shows off.
    Map<String, Object> stored = new LinkedHashMap<>();
    // LinkedHashMap accepts a null value and keeps insertion order, so the null entry really comes
    // before autoSave in what is written.
    stored.put("zip", null);
    stored.put("autoSave", false);
    // The document is written before the route opens, so the screen first appears with these
    // stored values.
    Host.writeUser(uid, Collections.singletonMap("settings", stored));
    SwitchPreference autoSave = openSettings(settingsRoute()).findPreference("autoSave");
    assertFalse(autoSave.isChecked());
  }

  @Test
  public void turningAdsOffWithoutProAsksToUpgradeAndKeepsAds() throws Exception {
    SettingsActivity settings = settingsRoute();
    SwitchPreference ads = openSettings(settings).findPreference("ads");
    assertTrue(ads.isChecked());

    tap(settings, "ads");

    // Without pro, tapping the ads switch must bring up the pro-required dialog instead of
    // changing anything.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no pro-required dialog", dialog);
    assertEquals(settings.getString(R.string.tordera_pro_required), shadowOf(dialog).getTitle().toString());
    assertTrue("ads were turned off without pro", ads.isChecked());
    // The default is true, so this fails only if false was stored for ads.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ads", true));
  }

  @Test
  public void toolbarMenuOpensHelpTermsAndPrivacy() {
    SettingsActivity settings = settingsRoute();
    // The toolbar comes from the binding's quaternary field. Menu items are run directly with
    // performIdentifierAction rather than clicked.
    Menu menu = ((Toolbar) settings.binding.quaternary).getMenu();

    // Help is a view found by id. Each getNextStartedActivity call consumes one started intent, so
    // the checks must follow the order of the actions.
    settings.findViewById(R.id.help).performClick();
    assertEquals(HelpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    menu.performIdentifierAction(R.id.terms_of_use, 0);
    Intent terms = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, terms.getAction());
    assertEquals("https://app.example/terms", terms.getDataString());
    menu.performIdentifierAction(R.id.privacy_policy, 0);
    assertEquals("https://app.example/privacy", shadowOf(settings).getNextStartedActivity().getDataString());
  }

  @Test
  public void rootRowsShowTheirStateAndOpenTheirScreens() {
    String uid = Host.signIn();
    // One desktop entry dated now makes the desktop extension row read as installed. The mobile
    // extension is switched off locally with a synchronous commit before the activity starts, so
    // that row reads as disabled.
    Host.writeUser(uid, Collections.singletonMap("desktop", Collections.singletonMap("chrome", new Date())));
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("enable_mobile_extension", false).commit();
    SettingsActivity settings = settingsRoute();
    SettingsActivity.RootFragment root = openSettings(settings);

    // Links open on exit only with the in-app (custom) URL handler the configuration names.
    assertTrue(root.findPreference("deeplink_on_exit").isVisible());
    // Pro settings stay hidden without pro.
    assertNull(settings.getWindow().getDecorView().findViewWithTag("watchlistParent"));

    // Rows are looked up through the fragment here. Above, a hidden row has no view tagged with
    // its key, so a null tag lookup means it is not shown.
    assertEquals(settings.getString(R.string.installed), summary(settings, "extensions_desktop"));
    tap(settings, "extensions_desktop");
    Intent desktop = shadowOf(settings).getNextStartedActivity();
    assertEquals(ExtensionsDesktopActivity.class.getName(), desktop.getComponent().getClassName());
    // The desktop extension screen is told it was opened from settings through the origin extra.
    assertEquals("settings", desktop.getStringExtra("origin"));

    assertEquals(settings.getString(R.string.disabled), summary(settings, "extensions_mobile"));
    tap(settings, "extensions_mobile");
    assertEquals(ExtensionsMobileActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

    // The notifications row reads on here and opens the system's per-app notification settings for
    // this package.
    assertEquals(settings.getString(R.string.pref_on), summary(settings, "notificationsParent"));
    tap(settings, "notificationsParent");
    Intent notifications = shadowOf(settings).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
    assertEquals(settings.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }

  @Test
  public void locationAsksForThePermissionAndOnceGrantedSendsToTheAppDetails() {
    Application app = RuntimeEnvironment.getApplication();
    SettingsActivity settings = settingsRoute();
    SwitchPreference location = openSettings(settings).findPreference("location");
    assertFalse(location.isChecked());

    tap(settings, "location");
    // Without the permission, the first tap only requests ACCESS_FINE_LOCATION; the switch stays
    // off.
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);

    // The grant goes through the application shadow; the second tap then shows a dialog pointing
    // to the system setting instead of requesting again.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    tap(settings, "location");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(settings.getString(R.string.pref_system_setting), shadowOf(dialog).getTitle().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    Intent details = shadowOf(settings).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    // The details screen is addressed with a package: URI naming this app.
    assertEquals("package:" + settings.getPackageName(), details.getDataString());
    // The switch follows the permission once the dialog is gone.
    dialog.dismiss();
    idle();
    assertTrue(location.isChecked());
  }

  @Test
  public void postalCodeIsStoredAndShownAsTheSummary() {
    SettingsActivity settings = settingsRoute();
    // With no postal code stored, the summary falls back to the not-set text.
    assertEquals(settings.getString(R.string.not_set), summary(settings, "zip"));

    tap(settings, "zip");
    EditText field = type("94110");

    // The field combines the text class with the postal-address variation, exactly as the OR here
    // builds it.
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, field.getInputType());
    assertEquals("94110", PreferenceManager.getDefaultSharedPreferences(settings).getString("zip", null));
    assertEquals("94110", summary(settings, "zip"));
    // The new summary must also appear among the visible texts, not only on the preference object.
    assertTrue(Screens.texts(settings.getWindow().getDecorView()).contains("94110"));
  }

  @Test
  public void aProUserTurnsAdsOffAndSetsTheWatchlistRefresh() throws Exception {
    String uid = Host.signIn();
    // Clears the held ad manager so later getInstance calls build one from this test's pro and ads
    // state rather than reusing another test's.
    AdManager.resetInstance();
    // pro.enabled set to true in the user's document is what makes this user pro.
    Host.writeUser(uid, Collections.singletonMap("pro", Collections.singletonMap("enabled", true)));
    SettingsActivity settings = settingsRoute();

    tap(settings, "ads");
    // A null latest dialog means no dialog of any kind was shown.
    assertNull("a pro user was asked to upgrade", ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("ads", true));
    assertEquals(Boolean.FALSE, read("users/" + uid).getBoolean("settings.ads"));
    // With ads off, the ad manager becomes the no-ads kind.
    assertTrue(AdManager.getInstance(settings) instanceof NoAdsManager);

    // Pro reveals the watchlist's background refresh settings.
    tap(settings, "watchlistParent");
    shown(settings, R.id.settings, SettingsActivity.WatchlistFragment.class);
    tap(settings, "background_refresh_interval_override_string");
    pick(settings.getString(R.string.every_hour));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    // The "every hour" label is stored as 3600 seconds under a separate int key from the string
    // row that shows it.
    assertEquals(3600, prefs.getInt("background_refresh_interval_override", 0));
    assertEquals(settings.getString(R.string.every_hour), summary(settings, "background_refresh_interval_override_string"));

    // A long press on Help reveals the advanced choice of retailers.
    assertNull(settings.getWindow().getDecorView().findViewWithTag("background_refresh_popular_miners_override"));
    settings.findViewById(R.id.help).performLongClick();
    idle();
    tap(settings, "background_refresh_popular_miners_override");
    pick(settings.getString(R.string.all_retailers));
    // The "all retailers" label is stored as "all".
    assertEquals("all", prefs.getString("background_refresh_popular_miners_override", null));

    // Leaving the screen reschedules the periodic work on the new interval.
    settings.onBackPressed();
    idle();
    openSettings(settings);
    // Once back on the root, the 3600-second choice is stored as a long under
    // background_availability_interval; the default of 0 makes an unwritten value fail.
    assertEquals(3600L, prefs.getLong("background_availability_interval", 0));
  }

  @Test
  public void accountSignsInSharesTheDataDownloadAndAsksForAdsConsent() {
    String uid = Host.signIn();
    Application app = RuntimeEnvironment.getApplication();
    SettingsActivity settings = settingsRoute();
    // The account row replaces the root with the account screen in the same container.
    tap(settings, "account");
    shown(settings, R.id.settings, SettingsActivity.AccountFragment.class);

    // Sign in starts the sign-in flow; once signed in with an e-mail, the row offers to switch accounts.
    assertEquals(settings.getString(R.string.pref_sign_in), title(settings, "signIn"));
    tap(settings, "signIn");
    Intent signIn = shadowOf(settings).getNextStartedActivity();
    assertEquals(KickoffActivity.class.getName(), signIn.getComponent().getClassName());
    // Sign-in is completed directly on the auth instance rather than through the started flow;
    // after idle, the row's title and summary reflect the signed-in account.
    FirebaseAuth.getInstance().signIn("me@example.com", "password");
    idle();
    assertEquals(settings.getString(R.string.pref_switch_accounts), title(settings, "signIn"));
    assertEquals("me@example.com", summary(settings, "signIn"));

    // Download my data names a new download in the user's document, to share or copy.
    tap(settings, "userDataDownload");
    // Tapping download writes a download id into the user's document; the share link is built from
    // that id.
    String id = read("users/" + uid).getString("download");
    assertNotNull("no download written", id);
    String link = "https://app-vendor.example/user-data?download=" + id;
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(shadowOf(dialog).getMessage().toString(), shadowOf(dialog).getMessage().toString().contains(link));
    // The positive button shares the link through a chooser whose wrapped intent carries it as
    // EXTRA_TEXT.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    Intent share = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    assertEquals(link, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    // A second tap may name a new download, so the copied link is checked only for its prefix.
    tap(settings, "userDataDownload");
    // The negative button copies the link to the clipboard and shows a confirmation toast.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(copied, copied.startsWith("https://app-vendor.example/user-data?download="));
    assertEquals(settings.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

    // The consent form (which closes without a choice here) stores no personalised-ads consent.
    assertEquals(settings.getString(R.string.pref_on), summary(settings, "gdpr_consent"));
    tap(settings, "gdpr_consent");
    // Closing the form without a choice leaves no consent recorded, and the row's summary turns
    // off.
    assertFalse(AdManager.hasGdprConsent(app));
    assertEquals(settings.getString(R.string.pref_off), summary(settings, "gdpr_consent"));
  }

  @Test
  public void theSubscriptionsLinkOpensTheEmailSettings() {
    // The subscriptions URL opens straight onto the emails screen rather than the root.
    SettingsActivity settings = follow(view("https://pricefinder.example/subscriptions"), SettingsActivity.class);
    assertNotNull("the subscriptions link did not open SettingsActivity", settings);
    shown(settings, R.id.settings, SettingsActivity.EmailsFragment.class);
  }

  @Test
  public void emailsTakeAnAddressAndTheSwitchIsStoredInTheUserSettings() {
    String uid = Host.signIn();
    SettingsActivity settings = settingsRoute();
    // Before any address is stored, the emails row says none was provided.
    assertEquals(settings.getString(R.string.pref_no_address_provided), summary(settings, "emailsParent"));
    tap(settings, "emailsParent");
    shown(settings, R.id.settings, SettingsActivity.EmailsFragment.class);

    // The address is stored in the user's settings and shown under the switch.
    tap(settings, "emailAddress");
    EditText field = type("me@example.com");
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.getInputType());
    // The address goes to the user's document under settings.emailAddress, not to local
    // preferences.
    assertEquals("me@example.com", read("users/" + uid).getString("settings.emailAddress"));
    assertEquals("me@example.com", summary(settings, "email"));

    // The first tap turns email off and the summary reads off; the second turns it back on and
    // shows the address again.
    tap(settings, "email");
    assertEquals(Boolean.FALSE, read("users/" + uid).getBoolean("settings.email"));
    assertEquals(settings.getString(R.string.pref_off), summary(settings, "email"));
    tap(settings, "email");
    assertEquals(Boolean.TRUE, read("users/" + uid).getBoolean("settings.email"));
    assertEquals("me@example.com", summary(settings, "email"));
  }

  @Test
  public void analyticsSharingOffIsStoredAndStopsCollection() {
    String uid = Host.signIn();
    SettingsActivity settings = settingsRoute();
    // The analytics row lives on the account screen, so account is tapped first.
    tap(settings, "account");
    tap(settings, "analytics");
    shown(settings, R.id.settings, SettingsActivity.AnalyticsSharingFragment.class);

    tap(settings, "analyticsSharing");

    assertEquals(Boolean.FALSE, read("users/" + uid).getBoolean("settings.analyticsSharing"));
    assertEquals(settings.getString(R.string.pref_off), summary(settings, "analyticsSharing"));
    // Both the analytics instance's collection flag and the c value from kd.b_2.a() must end up
    // false; Boolean.FALSE also rules out null.
    assertFalse(FirebaseAnalytics.getInstance(settings).a.collectionEnabled);
    assertEquals(Boolean.FALSE, kd.b_2.a().c);
  }

  @Test
  public void longPressOnHelpRevealsTheSecretSettingsWhichStoreTheirChoices() {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    // A stored tutorial flag lets the reset below be seen removing it.
    prefs.edit().putBoolean("tutorial_scan_tips", true).commit();
    // A fresh ad manager lets the ad SDK picks below take effect from a known start.
    AdManager.resetInstance();
    SettingsActivity settings = settingsRoute();
    assertNull(settings.getWindow().getDecorView().findViewWithTag("secrets"));

    // Long-pressing Help reveals the secrets row, which had no view before.
    settings.findViewById(R.id.help).performLongClick();
    idle();
    tap(settings, "secrets");
    shown(settings, R.id.settings, SettingsActivity.SecretsFragment.class);

    tap(settings, "search");
    pick("Universal");
    // Labels map to lower-case stored values, so "Universal" is kept as "universal".
    assertEquals("universal", prefs.getString("search", null));

    // Another URL handler than the in-app one offers to skip the deep link page.
    assertNull(settings.getWindow().getDecorView().findViewWithTag("skip_dlp"));
    tap(settings, "url_handler");
    pick("Send to Chrome");
    // Choosing the external handler stores "external" and reveals skip_dlp, while its info row
    // stays hidden.
    assertEquals("external", prefs.getString("url_handler", null));
    assertNotNull(settings.getWindow().getDecorView().findViewWithTag("skip_dlp"));
    assertNull(settings.getWindow().getDecorView().findViewWithTag("skip_dlp_info"));

    tap(settings, "tutorials");
    // Resetting tutorials removes the key entirely instead of setting it to false.
    assertFalse(prefs.contains("tutorial_scan_tips"));
    assertTrue(Screens.texts(settings.getWindow().getDecorView()).contains("All tutorials have been reset."));

    // A banner can collapse; a native ad cannot.
    assertNull(settings.getWindow().getDecorView().findViewWithTag("ad_banner_collapsible"));
    // Choosing the banner format reveals the collapsible option that native ads lack.
    tap(settings, "ad_admob_format");
    pick("Banner");
    assertEquals("banner", prefs.getString("ad_admob_format", null));
    assertNotNull(settings.getWindow().getDecorView().findViewWithTag("ad_banner_collapsible"));

    // The ad SDK choice switches the ad backend at once.
    tap(settings, "ad_sdk");
    pick("Nimbus");
    // The backend is checked right after each pick, so the swap must happen at once, without
    // leaving the screen.
    assertTrue(AdManager.getInstance(app) instanceof NimbusAdManager);
    tap(settings, "ad_sdk");
    pick("No Ads");
    assertTrue(AdManager.getInstance(app) instanceof NoAdsManager);
    // With no ads, the ad format row is hidden.
    assertNull(settings.getWindow().getDecorView().findViewWithTag("ad_admob_format"));

    tap(settings, "prospector_environment");
    pick("Staging");
    // The choice is stored under the fragment's KEY_PROSPECTOR_ENVIRONMENT constant, while the
    // summary shows the label.
    assertEquals("staging", prefs.getString(SettingsActivity.SecretsFragment.KEY_PROSPECTOR_ENVIRONMENT, null));
    assertEquals("Staging", summary(settings, "prospector_environment"));

    // The scanner's resolution: the camera's size closest to 1024x768 until another is picked.
    String preview = prefs.getString("scanner_preview_size", null);
    // A size is already stored before any pick, and the row's summary shows it.
    assertNotNull("no scanner resolution chosen", preview);
    assertEquals(preview, summary(settings, "scanner_resolution"));
    tap(settings, "scanner_resolution");
    ListView sizes = ShadowAlertDialog.getLatestAlertDialog().getListView();
    // Takes the first size listed, whatever it is; the checks hold even if it equals the current
    // one.
    String other = String.valueOf(sizes.getAdapter().getItem(0));
    pick(other);
    assertEquals(other, prefs.getString("scanner_preview_size", null));
    // Picking a preview size also stores a picture size.
    assertNotNull(prefs.getString("scanner_picture_size", null));
    assertEquals(other, summary(settings, "scanner_resolution"));

    // A new navigation takes a restart, which the dialog offers.
    tap(settings, "navigation");
    pick("Tab Bar");
    assertEquals("tabbar", prefs.getString("navigation", null));
    // The restart offer is found by its dialog title.
    assertEquals("Restart", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  @Test
  public void helpQuestionOpensItsAnswer() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);
    // The help list uses the same R.id.settings container as the settings screens.
    HelpActivity.HelpFragment list = shown(help, R.id.settings, HelpActivity.HelpFragment.class);
    // The answer starts hidden, both on the preference and as a tagged view.
    assertFalse(list.findPreference("is_it_free_answer").isVisible());
    assertEquals(null, help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));

    // Clicking the question's row, found by its tag, reveals the answer after idle.
    help.getWindow().getDecorView().findViewWithTag("is_it_free").performClick();
    idle();

    assertTrue(list.findPreference("is_it_free_answer").isVisible());
    assertNotNull(help.getWindow().getDecorView().findViewWithTag("is_it_free_answer"));
  }
}
