/*
 * Robolectric tests for the engagement screens. Most are reached by following the launcher's view
 * links with Host.follow: invite friends, the desktop and mobile extension screens, Help as a way
 * into What's New, and a drip tip card in the watchlist feed. Before each test, onboarding is
 * marked seen and an anonymous user is signed in. That user's id is used to seed and read back the
 * user's database document. The assertions check rendered text, started intents, dialogs, shared
 * preferences, stored documents and logged analytics events.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.start;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FieldValue;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.ShareInstructionsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.views.StaticViewPager;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browse.FeedAdapter;
import app.ui.WhatsNewFragment;

/** Invite friends, the desktop and mobile extension screens, What's New, and the drip tips in the watchlist feed. */
@RunWith(RobolectricTestRunner.class)
public class EngageScreensTest {
  /**
   * Both fields are set again before every test; uid is the anonymous user whose document the
   * tests seed and read.
   */
  private Application app;
  private String uid;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    // Onboarding and the interstitial are marked as already seen so that each launch goes on to
    // the routed screen instead of stopping at them.
    Host.onboardingShown();
    uid = Host.signIn();
  }

  @Test
  public void inviteShowsTheCountAndSharesTextWithTheUsersId() throws Exception {
    // The install count is seeded before the screen opens, and writeUser merges, so other fields
    // of the user document are kept.
    Host.writeUser(uid, Collections.singletonMap("invites", Collections.singletonMap("installs", 3L)));
    InviteFriendsActivity invite = follow(view("https://pricefinder.example/invite"), InviteFriendsActivity.class);
    assertNotNull("the invite route did not open InviteFriendsActivity", invite);

    // The count 3 both selects the plural form and fills in the formatted number.
    assertEquals(invite.getResources().getQuantityString(R.plurals.how_many_friends, 3, 3),
        ((TextView) invite.binding.progress).getText().toString());
    ((View) invite.binding.share).performClick();
    // The share click starts a chooser; the real send intent sits in its EXTRA_INTENT, and its
    // text must carry the user's id.
    Intent chooser = shadowOf(invite).getNextStartedActivity();
    assertNotNull("nothing was shared", chooser);
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(uid));

    // Copy puts the same invite on the clipboard and logs it.
    ((View) invite.binding.copy).performClick();
    // The clip is read back from the application's clipboard service and must equal the invite
    // text on screen, not just contain the id.
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertEquals(((TextView) invite.binding.inviteText).getText().toString(), copied);
    assertTrue(copied, copied.contains(uid));
    // Only the last invite event is checked, the one from the copy click, since the share click
    // may already have logged one of that name.
    List<FirebaseAnalytics.LoggedEvent> invites = FirebaseAnalytics.eventsNamed("invite");
    assertEquals("clipboard", invites.get(invites.size() - 1).params.getString("method"));
  }

  @Test
  public void desktopScreenShowsTheStatusFromTheDatabase() throws Exception {
    ExtensionsDesktopActivity desktop = follow(view("https://pricefinder.example/desktop"), ExtensionsDesktopActivity.class);
    assertNotNull("the desktop route did not open ExtensionsDesktopActivity", desktop);
    TextView install = (TextView) desktop.binding.installButton;
    assertEquals("Install", install.getText().toString());

    // The button follows the document while the screen is open: a server timestamp merged under
    // desktop.chrome turns it to Installed with no reopen.
    Host.writeUser(uid, Collections.singletonMap("desktop", Collections.singletonMap("chrome", FieldValue.serverTimestamp())));
    assertEquals("Installed", install.getText().toString());
  }

  @Test
  public void desktopInstallGoesThroughTheWebStoreAndRecordsTheInstall() throws Exception {
    ExtensionsDesktopActivity desktop = follow(view("https://pricefinder.example/desktop"), ExtensionsDesktopActivity.class);
    assertNotNull(desktop);
    ((View) desktop.binding.primaryView).performClick();
    idle();
    AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(Screens.texts(phone.getWindow().getDecorView()).contains(app.getString(R.string.extension_desktop_pre_instructions)));
    phone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // The store is opened for a result, so the screen learns when the user comes back; the request
    // code and data host are compared as given.
    IntentForResult store = shadowOf(desktop).getNextStartedActivityForResult();
    assertNotNull("the web store did not open", store);
    assertEquals(33423, store.requestCode);
    assertEquals("chrome.google.com", store.intent.getData().getHost());

    // Back from the store, the desktop instructions; done records the install.
    shadowOf(desktop).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
    idle();
    AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
    // assertNotSame shows the latest dialog is a new one, not the first dialog still on record.
    assertNotSame(phone, done);
    assertTrue(Screens.texts(done.getWindow().getDecorView()).contains(app.getString(R.string.extension_desktop_post_instructions)));
    done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // Confirming records the install three ways, all checked: desktop.chrome in the user document,
    // exactly one install_desktop event with method install_button, and timeCompleted on the
    // extension-desktop drip document.
    assertNotNull(read("users/" + uid).get("desktop.chrome"));
    assertEquals("Installed", ((TextView) desktop.binding.installButton).getText().toString());
    List<FirebaseAnalytics.LoggedEvent> installs = FirebaseAnalytics.eventsNamed("install_desktop");
    assertEquals(1, installs.size());
    assertEquals("install_button", installs.get(0).params.getString("method"));
    assertNotNull(read("users/" + uid + "/drips/extension-desktop").get("timeCompleted"));
  }

  @Test
  public void mobileSwitchWritesItsPreference() throws Exception {
    // Removing the preference starts the switch from its absent, false default.
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove("enable_mobile_extension").commit();
    ExtensionsMobileActivity mobile = follow(view("https://pricefinder.example/mobile"), ExtensionsMobileActivity.class);
    assertNotNull("the mobile route did not open ExtensionsMobileActivity", mobile);
    CompoundButton toggle = (CompoundButton) mobile.binding.primaryView;
    assertFalse(toggle.isChecked());

    // The click brings up the instructions dialog first; after its positive button, the switch,
    // the stored preference and isMobileExtensionEnabled must all read enabled.
    toggle.performClick();
    idle();
    AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no instructions before the settings hand-off", instructions);
    assertTrue(Screens.texts(instructions.getWindow().getDecorView()).contains(app.getString(R.string.mobile_extension_instructions)));
    instructions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();

    assertTrue(toggle.isChecked());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_mobile_extension", false));
    assertTrue(ExtensionsMobileActivity.isMobileExtensionEnabled(app));
    // The hand-off: the system's "open by default" settings of this app.
    Intent settings = shadowOf(mobile).getNextStartedActivity();
    assertNotNull("the settings did not open", settings);
    assertEquals("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", settings.getAction());
    // The settings intent names this app through a package: URI built from the package name.
    assertEquals("package:" + app.getPackageName(), settings.getDataString());
  }

  @Test
  public void whatsNewCarouselButtonsMoveThePagesAndOpenTheirFeatures() throws Exception {
    // When started directly with a feature extra, the carousel should open on that feature's page.
    WhatsNewActivity whatsNew = start(WhatsNewActivity.class, new Intent().putExtra("feature", "extension-mobile"));
    WhatsNewFragment carousel = shown(whatsNew, R.id.fragment_container, WhatsNewFragment.class);
    StaticViewPager pager = carousel.binding.pager;
    // A page is identified by the id of the pager child at the current index.
    assertEquals(R.id.feature_extension_mobile, pager.getChildAt(pager.getCurrentItem()).getId());
    // buttonThree moves to the desktop page and buttonOne moves back to the mobile page.
    carousel.binding.buttonThree.performClick();
    assertEquals(R.id.feature_extension_desktop, pager.getChildAt(pager.getCurrentItem()).getId());
    carousel.binding.buttonOne.performClick();
    assertEquals(R.id.feature_extension_mobile, pager.getChildAt(pager.getCurrentItem()).getId());

    // Each page's own button starts its feature's activity; startedBy takes the next started
    // intent, so each check sees only the intent from the click just made.
    Screens.pageButton(pager, R.id.feature_extension_mobile).performClick();
    assertEquals(ExtensionsMobileActivity.class.getName(), startedBy(whatsNew).getComponent().getClassName());
    Screens.pageButton(pager, R.id.feature_extension_desktop).performClick();
    Intent desktop = startedBy(whatsNew);
    assertEquals(ExtensionsDesktopActivity.class.getName(), desktop.getComponent().getClassName());
    assertEquals("whats_new", desktop.getStringExtra("origin"));
    Screens.pageButton(pager, R.id.feature_upgrade).performClick();
    Intent upgrade = startedBy(whatsNew);
    assertEquals(UpgradeToProActivity.class.getName(), upgrade.getComponent().getClassName());
    // The upgrade page's intent also carries a data link, compared as a whole string.
    assertEquals("https://app.example/pro?plan=free", upgrade.getDataString());
    Screens.pageButton(pager, R.id.feature_share).performClick();
    assertEquals(ShareInstructionsActivity.class.getName(), startedBy(whatsNew).getComponent().getClassName());
    // None of the feature buttons so far has closed What's New, unlike the tutorial button below.
    assertFalse(whatsNew.isFinishing());

    // A tutorial button leaves What's New for the landing screen, on the tutorial's link.
    Screens.pageButton(pager, R.id.feature_search_alerts).performClick();
    Intent tutorial = startedBy(whatsNew);
    assertEquals(LauncherActivity.getLandingActivity(whatsNew).getName(), tutorial.getComponent().getClassName());
    assertEquals("https://app.example/tutorials/tutorial-watch-search", tutorial.getDataString());
    assertTrue(whatsNew.isFinishing());
  }

  /**
   * Fails with a message instead of returning null, so callers can chain getComponent or
   * getStringExtra directly.
   */
  private static Intent startedBy(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertNotNull("nothing was started", next);
    return next;
  }

  @Test
  public void whatsNewOpensFromHelp() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);
    // Help rows are found by their tag on the decor view, so the test does not depend on their
    // place in the list.
    help.getWindow().getDecorView().findViewWithTag("whats_new").performClick();
    assertEquals(WhatsNewActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aDripTipShowsInTheWatchlistFeedAndOpensWhatsNewOnItsFeature() throws Exception {
    // A new user: the launch creates the drips, and the first tip waits out the first-impression break.
    // The drip state is static for the launch: earlier tests of this JVM leave theirs, so start from a fresh process's.
    HomeActivity home = Host.clickDripCard("price-drops", R.string.whats_new_explanation_price_drops);
    WatchlistFragment watchlist = shown(home, R.id.main_content, WatchlistFragment.class);
    // Every row of the feed adapter is checked, so the test fails if the clicked tip is left
    // anywhere in the feed.
    for (FeedAdapter.FeedItem row : watchlist.adapter2.items) assertNotEquals("the tip stayed after its click", 6, row.viewType);

    // The intent the card started is used as WhatsNewActivity's launch intent, so the test follows
    // the card's real extras.
    WhatsNewActivity whatsNew = start(WhatsNewActivity.class, shadowOf(home).getNextStartedActivity());

    StaticViewPager pager = shown(whatsNew, R.id.fragment_container, WhatsNewFragment.class).binding.pager;
    View page = pager.getChildAt(pager.getCurrentItem());
    // The carousel must open on the price-drops page, the same campaign passed to clickDripCard,
    // showing that page's title.
    assertEquals(R.id.feature_price_drops, page.getId());
    assertEquals(whatsNew.getString(R.string.price_drops), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
  }
}
