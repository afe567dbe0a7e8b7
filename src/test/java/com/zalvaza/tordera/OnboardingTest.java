/*
 * Drives the app's first-run, tutorial and drip-notification flows under Robolectric for a
 * signed-in user, checking screens, started intents, Firestore documents and posted notifications.
 * Each test opens screens through the Host helpers and runs queued work with idle or by advancing
 * the main looper's clock. It then reads results back from Firestore or from Robolectric shadows.
 * Tutorial state sits in static fields of TutorialLauncher, so tests that touch it dismiss any
 * sequence before and after. The private helpers at the end find the tutorial overlay in a window
 * and read its tip text and button.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.awaitValue;
import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.launch;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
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
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SearchActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.auth.DripCampaigns;
import app.auth.NotificationHelper;
import app.auth.TutorialLauncher;
import app.listeners.MainActivity;
import app.ui.OnboardingAlertsFragment;
import app.ui.OnboardingBeginFragment;
import app.ui.OnboardingExtensionsFragment;
import app.ui.OnboardingInviteFragment;
import app.ui.OnboardingSearchFragment;
import app.ui.ProspectorFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.WhatsNewFragment;
import server.ReplacementServer;

/** Onboarding after the first launch, a tutorial link, and the drip notification with its mute route. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
  /**
   * The application under test, taken again in each setup.
   */
  private Application app;
  /**
   * Id of the user signed in before each test; the folder and drip paths read back from Firestore
   * are built under it.
   */
  private String uid;

  /**
   * Runs before each test so every test starts signed in; the server call comes first, ahead of
   * Host.signIn.
   */
  @Before
  public void signIn() throws Exception {
    ReplacementServer.shared();
    app = RuntimeEnvironment.getApplication();
    uid = Host.signIn();
  }

  @Test
  public void firstLaunchGoesThroughEveryOnboardingPage() throws Exception {
    // Deleting the shown flag makes this launch count as a first one, so the main intent is routed
    // to the onboarding; commit writes it synchronously before the launch reads it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove(OnboardingActivity.PREF_SHOWN).commit();
    // A null result means the start did not reach the onboarding, which the next assertion
    // reports.
    OnboardingActivity onboarding = follow(new Intent(Intent.ACTION_MAIN), OnboardingActivity.class);
    assertNotNull("a first launch did not open the onboarding", onboarding);
    // The same Next button is clicked on every page, so one reference serves the whole flow.
    View next = onboarding.binding.nextButton;

    assertTrue(onboarding.currentPage instanceof OnboardingBeginFragment);
    // Each page change is followed by idle() so the transaction and queued work finish before
    // currentPage is read.
    next.performClick();
    idle();

    // Search: a search entered (the search screen answers with its query) and watched, then three
    // suggested searches picked by taps, one of them offered once another was picked.
    OnboardingSearchFragment search = (OnboardingSearchFragment) onboarding.currentPage;
    assertTrue(search.isResumed());
    ((View) search.binding.l).performClick();
    // The search screen is started as an activity; its intent is taken off the shadow's queue to
    // check its class and to answer it.
    Intent searching = shadowOf(onboarding).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), searching.getComponent().getClassName());
    // receiveResult hands back the search screen's answer as RESULT_OK; the query "espresso
    // machine" later has to appear among the saved folders.
    shadowOf(onboarding).receiveResult(searching, Activity.RESULT_OK, new Intent().putExtra("query", "espresso machine"));
    idle();
    ViewFlipper flipper = (ViewFlipper) search.binding.n;
    // The flipper sits on child 1 once a search was entered, and on child 2 after the chip and
    // Next.
    assertEquals(1, flipper.getDisplayedChild());
    ((Chip) search.binding.o).performClick();
    next.performClick();
    idle();
    assertEquals(2, flipper.getDisplayedChild());
    // Next stays disabled on this step until the three picks below are made, then is enabled.
    assertFalse(next.isEnabled());
    View page = search.requireView();
    // awaitValue keeps trying until the chip is found, so suggestions that come in after the step
    // opens are still caught.
    awaitValue("suggested searches", () -> Screens.find(page, Chip.class, "coffee makers")).performClick();
    awaitValue("a search related to coffee makers", () -> Screens.find(page, Chip.class, "drip coffee maker 12-cup")).performClick();
    // Looked up without waiting, since it is on the page by the time the other two are picked.
    Screens.find(page, Chip.class, "running shoes").performClick();
    idle();
    // The three picks, checked later against the folder names.
    List<String> picked = Arrays.asList("coffee makers", "drip coffee maker 12-cup", "running shoes");
    assertTrue(next.isEnabled());
    next.performClick();
    idle();

    // Alerts: watching turned on by its Watch chip.
    OnboardingAlertsFragment alerts = (OnboardingAlertsFragment) onboarding.currentPage;
    assertNotNull(Screens.find(alerts.requireView(), TextView.class, app.getString(R.string.drip_campaign_price_drops_title)));
    Screens.find(alerts.requireView(), Chip.class, app.getString(R.string.watch)).performClick();
    next.performClick();
    idle();

    // Extensions: both pages passed by their "No thanks" links.
    OnboardingExtensionsFragment extensions = (OnboardingExtensionsFragment) onboarding.currentPage;
    assertNotNull(Screens.find(extensions.requireView(), TextView.class, app.getString(R.string.tordera_for_desktop)));
    // The same link is clicked twice to pass both extension pages; it is looked up again each time
    // so the second click reaches the page then shown.
    Screens.find(extensions.requireView(), TextView.class, app.getString(R.string.no_thanks)).performClick();
    Screens.find(extensions.requireView(), TextView.class, app.getString(R.string.no_thanks)).performClick();
    idle();

    // Invite: shared, then on to the upgrade screen.
    OnboardingInviteFragment invite = (OnboardingInviteFragment) onboarding.currentPage;
    // On the invite page Next shares the invite: it sets inviteSent and starts a share intent,
    // checked next.
    next.performClick();
    assertTrue(invite.inviteSent);
    Intent share = shadowOf(onboarding).getNextStartedActivity();
    assertNotNull("the invite was not shared", share);
    ((View) invite.binding.directive).performClick();
    idle();
    // The directive ends the onboarding: the activity finishes and the next start is expected to
    // be the upgrade screen.
    assertTrue(onboarding.isFinishing());
    Intent upgrade = Start.nextActivity(app, onboarding);
    assertNotNull(upgrade);
    assertEquals(UpgradeToProActivity.class.getName(), upgrade.getComponent().getClassName());

    // The searches picked became the onboarding's search-alert folders.
    List<String> names = new ArrayList<>();
    // Only search folders whose origin is "unboxing" count, so folders made elsewhere cannot
    // satisfy the check.
    for (DocumentSnapshot folder : documents(FirebaseFirestore.getInstance().collection("users/" + uid + "/folders")
        .whereEqualTo("type", "search").whereEqualTo("origin", "unboxing"))) {
      names.add(folder.getString("name"));
    }
    // The failure message prints every folder name found.
    assertTrue(names.toString(), names.contains("espresso machine"));
    assertTrue(names.toString(), names.containsAll(picked));

    // Shown once: the next launch opens the landing screen alone.
    Activity again = launch(new Intent(Intent.ACTION_MAIN));
    Intent after = Start.nextActivity(app, again);
    assertNotNull(after);
    assertFalse("the onboarding showed twice", OnboardingActivity.class.getName().equals(after.getComponent().getClassName()));
  }

  @Test
  public void beginPageScanTextOpensTheBarcodeTypes() throws Exception {
    // As in the first test, the flag is cleared so the launch lands on the onboarding, where the
    // scan subtitle is found.
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove(OnboardingActivity.PREF_SHOWN).commit();
    OnboardingActivity onboarding = follow(new Intent(Intent.ACTION_MAIN), OnboardingActivity.class);
    assertNotNull(onboarding);
    onboarding.findViewById(R.id.scan_subtitle).performClick();
    idle();

    // getLatestAlertDialog returns the most recent AlertDialog shown, or null.
    AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no barcode types dialog", types);
    // All texts in the dialog's window, which must hold each of the three barcode type names.
    List<String> texts = Screens.texts(types.getWindow().getDecorView());
    for (int name : new int[] {R.string.barcode_type_qr_code, R.string.barcode_type_upc_ean, R.string.barcode_type_linear}) {
      assertTrue(texts.toString(), texts.contains(app.getString(name)));
    }
  }

  @Test
  public void tutorialLinkShowsTheFirstStep() throws Exception {
    // Tutorial state is held in static fields, so a sequence left by another test is dismissed
    // first.
    TutorialLauncher.dismissSequence();
    Activity main = follow(view("https://pricefinder.example/tutorials/tutorial-watch-product"), MainActivity.class);
    assertNotNull("the tutorial link did not open the landing screen", main);
    // Advancing the main looper's clock by three seconds runs the tasks posted with delays up to
    // then, so a tutorial step shown after a delay is on screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

    // The tutorial named by the link's last path segment is now the current one.
    assertEquals("tutorial-watch-product", TutorialLauncher.currentTutorial);
    assertNotNull(TutorialLauncher.currentSequence);
    List<String> texts = Screens.texts(main.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(main.getString(R.string.walkthrough_watch_product_step_1)));
    // Dismissed again so the static sequence does not carry into later tests.
    TutorialLauncher.dismissSequence();
  }

  @Test
  public void tutorialStepsFollowTheUserAndTheirTipButtonsEndThem() throws Exception {
    TutorialLauncher.dismissSequence();
    Host.onboardingShown();
    // Tab bar: watch a product. Step 1 asks for a search; the search brings step 2, whose tip ends it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar").commit();
    TabbedActivity tabs = follow(view("https://pricefinder.example/tutorials/tutorial-watch-product"), TabbedActivity.class);
    assertNotNull(tabs);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("tutorial-watch-product", TutorialLauncher.currentTutorial);
    // tipText fails the test when no overlay is on screen.
    assertEquals(tabs.getString(R.string.walkthrough_watch_product_step_1), tipText(tabs));

    SearchFragment2 search = Host.fragment(tabs, SearchFragment2.class);
    ((View) search.binding.textView).performClick();
    // Tapping the search field started the search screen; answering it with "kettle" moves the
    // tutorial from step 1 to step 2b.
    Intent searching = shadowOf(tabs).getNextStartedActivity();
    shadowOf(tabs).receiveResult(searching, Activity.RESULT_OK, new Intent().putExtra("query", "kettle"));
    idle();
    assertEquals(tabs.getString(R.string.walkthrough_watch_product_step_2b), tipText(tabs));
    // The tip button ends the sequence and removes the overlay, checked by the null sequence and
    // the null spotlight.
    tipButton(tabs).performClick();
    assertNull(TutorialLauncher.currentSequence);
    assertNull("the overlay stayed", spotlight(tabs));

    // Bottom-sheet home, from What's New: the first step's tip ends the product tutorial...
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "bottomsheet").commit();
    // tutorialFromWhatsNew returns the landing screen after the tutorial had three seconds to
    // start.
    HomeActivity home = tutorialFromWhatsNew("watchlist", R.id.feature_watchlist);
    assertEquals(home.getString(R.string.walkthrough_watch_product_step_1), tipText(home));
    tipButton(home).performClick();
    assertNull(TutorialLauncher.currentSequence);
    assertNull("the overlay stayed", spotlight(home));

    // ...and watching a search steps the search tutorial on to its last step, whose tip ends it.
    home = tutorialFromWhatsNew("search-alerts", R.id.feature_search_alerts);
    assertEquals(home.getString(R.string.walkthrough_watch_search_step_1), tipText(home));
    ((View) shown(home, R.id.omnibar, OmnibarFragment.class).binding.searchText).performClick();
    // The omnibar starts the search screen for a result, so the intent is taken from the
    // for-result queue instead of the plain one.
    Intent searchScreen = shadowOf(home).getNextStartedActivityForResult().intent;
    shadowOf(home).receiveResult(searchScreen, Activity.RESULT_OK, new Intent().putExtra("query", "coffee grinder"));
    idle();
    ((View) shown(home, R.id.main_content, SearchFragment.class).binding.watchChip).performClick();
    idle();
    // Watching the search moves the tutorial on to step 2, its last, so the tip button ends it.
    assertEquals(home.getString(R.string.walkthrough_watch_search_step_2), tipText(home));
    tipButton(home).performClick();
    assertNull(TutorialLauncher.currentSequence);
    assertNull("the overlay stayed", spotlight(home));

    // The price history tutorial opens a sample product on its comparison (the user watches nothing yet).
    FirebaseFirestore.getInstance().document("users/(samples)/en-us/kettle")
        .set(Host.map("title", "Kettle", "type", "product", "timeUpdated", new Date()));
    // The sample product must be written before the tutorial looks for it; idle lets the write
    // settle, and the comparison opened must show the "kettle" document.
    idle();
    home = tutorialFromWhatsNew("price-history", R.id.feature_price_history);
    assertEquals("kettle", shown(home, R.id.main_content, ProspectorFragment.class).savedItem.documentId);
  }

  @Test
  public void theStartCreatesTheNotificationChannels() {
    // Channels are read from the shadow and keyed by id for the lookups below.
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    Map<String, NotificationChannel> channels = new HashMap<>();
    for (Object c : shadowOf(notifications).getNotificationChannels()) {
      channels.put(((NotificationChannel) c).getId(), (NotificationChannel) c);
    }
    // The four watchlist channels share the "watchlist" group and high importance.
    for (String id : new String[] {"notifs_price_drops", "notifs_availability", "notifs_search_alerts", "notifs_related"}) {
      assertNotNull("no channel " + id, channels.get(id));
      assertEquals("watchlist", channels.get(id).getGroup());
      assertEquals(NotificationManager.IMPORTANCE_HIGH, channels.get(id).getImportance());
    }
    assertEquals(app.getString(R.string.channel_prices), channels.get("notifs_price_drops").getName().toString());
    assertNotNull(notifications.getNotificationChannelGroup("watchlist"));
    // Pushes that name no channel, and the drip notifications.
    assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channels.get("fcm_fallback_notification_channel").getImportance());
    assertEquals(app.getString(R.string.channel_tutorials), channels.get(NotificationHelper.CHANNEL_ID_TUTORIALS).getName().toString());
    // Six in all: the four watchlist channels, the fallback channel and the tutorials channel, so
    // any extra channel fails the test.
    assertEquals(6, channels.size());
  }

  @Test
  public void tappingTheDripNotificationShowsItsTutorialAndClearsTheNotification() throws Exception {
    Host.onboardingShown();
    TutorialLauncher.dismissSequence();
    // Start.push feeds a push payload as query-style pairs: a drip-campaign task for the
    // price-drops campaign.
    Start.push(app, "task=drip-campaign&campaign=price-drops");
    idle();
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    // The drip notification is looked up by its id, 889, here and in the mute test.
    Notification drip = shadowOf(notifications).getNotification(889);
    assertNotNull("no drip notification", drip);

    // The content intent's saved Intent is followed as if the user tapped the notification.
    Activity main = follow(shadowOf(drip.contentIntent).getSavedIntent(), MainActivity.class);
    assertNotNull("the tap did not open the landing screen", main);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("tutorial-watch-product", TutorialLauncher.currentTutorial);
    // The tap also cancels notification 889.
    assertNull("the notification stayed", shadowOf(notifications).getNotification(889));
    TutorialLauncher.dismissSequence();
  }

  /** What's New opened at the feature: its page's tutorial button leads to the landing screen, which shows the tutorial. */
  private static HomeActivity tutorialFromWhatsNew(String feature, int page) {
    // The feature extra opens What's New at that feature's page.
    WhatsNewActivity whatsNew = Host.start(WhatsNewActivity.class, new Intent().putExtra("feature", feature));
    View pager = Host.shown(whatsNew, R.id.fragment_container, WhatsNewFragment.class).binding.pager;
    // Screens.pageButton finds the tutorial button on the given feature page of the pager.
    Screens.pageButton(pager, page).performClick();
    // The button finishes What's New and starts HomeActivity, whose intent is then started for
    // real with Host.start.
    assertTrue(whatsNew.isFinishing());
    Intent landing = shadowOf(whatsNew).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), landing.getComponent().getClassName());
    HomeActivity home = Host.start(HomeActivity.class, landing);
    // Three seconds on the main looper let the tutorial start before the screen is returned.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    return home;
  }

  /** The tutorial's overlay on the screen; null if none. */
  private static ViewGroup spotlight(Activity activity) {
    // Only the decor view's direct children are searched, and the first one of the overlay's class
    // is returned.
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof wf.e_2) return (ViewGroup) decor.getChildAt(i);
    }
    return null;
  }

  private static String tipText(Activity activity) {
    ViewGroup overlay = spotlight(activity);
    assertNotNull("no tutorial overlay", overlay);
    // The tip text sits in R.id.text inside the overlay.
    return ((TextView) overlay.findViewById(R.id.text)).getText().toString();
  }

  private static View tipButton(Activity activity) {
    // Expects an overlay on screen: unlike tipText it does not check for one first.
    return spotlight(activity).findViewById(R.id.action);
  }

  @Test
  public void dripNotificationPostsAndItsMuteRouteMutesTheCampaign() throws Exception {
    // The same push as the tap test; here the notification's intents are inspected instead of
    // followed.
    Start.push(app, "task=drip-campaign&campaign=price-drops");
    idle();
    Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(889);
    assertNotNull("no drip notification", notification);

    // The tap opens the product tutorial link, with origin "push" and the campaign carried as
    // extras.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals("https://pricefinder.example/tutorials/tutorial-watch-product", tap.getDataString());
    assertEquals("push", tap.getStringExtra("origin"));
    assertEquals("price-drops", tap.getStringExtra("campaign"));
    // Two actions, the second of which carries the mute link for the campaign.
    assertEquals(2, notification.actions.length);
    Intent mute = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
    assertEquals("https://pricefinder.example/drip-campaigns?mute=price-drops", mute.getDataString());

    // The mute link is handed to the launcher; setup takes the activity through create, start and
    // resume.
    Robolectric.buildActivity(LauncherActivity.class, mute).setup();
    idle();
    // The mute is stored as a true mute field on the user's drips document for the campaign.
    assertEquals(Boolean.TRUE, read("users/" + uid + "/drips/price-drops").getBoolean("mute"));
    // The launch's own fetch of the drips answers after the mute, so its sync keeps it muted.
    assertFalse("the muted campaign is offered again", DripCampaigns.CAMPAIGNS_UNFINISHED.contains("price-drops"));
    // Muting also cancels the posted drip notification.
    assertNull("the notification stayed after muting",
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(889));
  }
}
