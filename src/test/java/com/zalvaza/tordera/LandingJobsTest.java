/*
 * Robolectric tests that launch the launcher with a push, dynamic links, plain links and route
 * links, then check which screens it starts, what it writes under the user's Firestore document
 * and which analytics events it logs. Other tests drive the landing screens directly: the home's
 * main menu, omnibar, account button and buttons, and the tabbed screen's scanner menu and voice
 * search. Before each test, signIn marks the onboarding as shown and signs a user in, and tests
 * build document paths from that uid. The started helper empties the application shadow's queues
 * of started activities, so each check sees only the starts since the previous call. Tests that
 * expect no start compare started() with an empty list.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.launch;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.start;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.InterstitialActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SearchActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.ShareInstructionsActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.TutorialLauncher;
import app.ui.ScannerTabFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.viewmodel.ComparisonViewModel;
import server.ReplacementServer;

/**
 * The launches not covered elsewhere (a push, a dynamic link with or without an invite, a link on
 * another host, the route aliases, share, landing links routed again from inside a landing screen),
 * and the landing screens' own controls: the main menu, the omnibar and voice search.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingJobsTest {
  /**
   * JUnit makes a new folder for each test and deletes it afterwards; the account test writes its
   * photo file here.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private Application app;
  /**
   * Tests build paths such as users/<uid>/drips/share from this value and compare it with the uid
   * query parameter and the feedback text.
   */
  private String uid;

  @Before
  public void signIn() {
    // The setup runs before every test, so each test gets its own application and signed-in user.
    app = RuntimeEnvironment.getApplication();
    // With the onboarding marked as shown, a plain launch starts only its landing screen. Tests
    // that need the onboarding remove the preference again.
    Host.onboardingShown();
    uid = Host.signIn();
  }

  /** Every activity started since the last call, in the order started, with its request code. */
  private List<IntentForResult> started() {
    // Only starts recorded with a request code come through here, and each one has a requestCode
    // field that tests can check against a number.
    List<IntentForResult> all = new ArrayList<>();
    // Each start taken out goes in front of the earlier ones, because the shadow gives out the
    // latest start first; the list therefore ends up in start order. For example, a launch that
    // starts home and then onboarding yields [home, onboarding].
    for (IntentForResult i; (i = shadowOf(app).getNextStartedActivityForResult()) != null; ) all.add(0, i);
    // The shadow keeps plain starts in a second queue. Emptying it as well stops these starts from
    // showing up in a later read of that queue.
    while (shadowOf(app).getNextStartedActivity() != null) {
      // the same starts, without their request codes
    }
    return all;
  }

  /** The one activity started since the last call. */
  private Intent startedOne() {
    List<IntentForResult> all = started();
    // The message prints the whole list, so a count other than one names the activities that did
    // start.
    assertEquals(String.valueOf(all), 1, all.size());
    return all.get(0).intent;
  }

  /**
   * A push reaches the launcher as a MAIN intent with a url extra. A url on an app route opens
   * that route's screen, and a wrapped in-app-browser url goes on to the home.
   */
  @Test
  public void pushOpensItsRouteOrForwardsItsLinkToTheHome() {
    // The /settings path of the app host maps to SettingsActivity. The campaign extra names the
    // drip document that the click is recorded in.
    Intent routed = new Intent(Intent.ACTION_MAIN).putExtra("url", "https://pricefinder.example/settings")
        .putExtra("origin", "push").putExtra("campaign", "price-drops");
    // The launcher finishes once it has passed the push on.
    assertTrue(launch(routed).isFinishing());
    assertEquals(SettingsActivity.class.getName(), Start.className(app, startedOne()));
    // The tap on a drip campaign's push is recorded.
    assertNotNull(read("users/" + uid + "/drips/price-drops").get("timeClick"));
    List<FirebaseAnalytics.LoggedEvent> clicks = FirebaseAnalytics.eventsNamed("drip_campaign_click");
    // One launch gives exactly one drip_campaign_click event, and its origin parameter comes from
    // the push's origin extra.
    assertEquals(1, clicks.size());
    assertEquals("push", clicks.get(0).params.getString("origin"));

    // An in-app-browser link no route takes goes to the home with the push's extras.
    Intent forwarded = new Intent(Intent.ACTION_MAIN)
        .putExtra("url", "storeapp://iab?url=" + Uri.encode("https://shop.example/item/7"))
        .putExtra("retailerId", "acme");
    assertTrue(launch(forwarded).isFinishing());
    Intent home = startedOne();
    assertEquals(HomeActivity.class.getName(), Start.className(app, home));
    assertEquals(Intent.ACTION_VIEW, home.getAction());
    assertEquals("https://shop.example/item/7", home.getDataString());
    // The home is tagged as opened by a push even though this intent sets no origin extra.
    assertEquals("push", home.getStringExtra("launch_type"));
    // Extras such as retailerId are copied from the push onto the home intent.
    assertEquals("acme", home.getStringExtra("retailerId"));
  }

  /**
   * A dynamic link whose inner link has an invitedby parameter records the inviter and opens the
   * landing.
   */
  @Test
  public void invitedDynamicLinkCreditsTheInviterAndOpensTheLanding() {
    // Removing the shown flag makes this launch a first one, so the onboarding is also expected.
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove(OnboardingActivity.PREF_SHOWN).commit();
    String link = "https://pricefinder.example/invite?invitedby=friend42";
    // The short link carries the real target, URL-encoded, in its link parameter.
    LauncherActivity launcher = launch(view("https://pricefinder-link.example/?link=" + Uri.encode(link)));

    assertTrue(launcher.isFinishing());
    Object invitedBy = read("users/" + uid).get("invitedBy");
    // The inviter is stored as a document reference, not as a string. The message prints the value
    // when the type is different.
    assertTrue(String.valueOf(invitedBy), invitedBy instanceof DocumentReference);
    // The invitedby value friend42 becomes a reference to users/friend42.
    assertEquals("users/friend42", ((DocumentReference) invitedBy).getPath());
    List<IntentForResult> next = started();
    // Two starts in this order: the landing, then the onboarding on top of it.
    assertEquals(String.valueOf(next), 2, next.size());
    assertEquals(HomeActivity.class.getName(), Start.className(app, next.get(0).intent));
    assertEquals("dynamic_link", next.get(0).intent.getStringExtra("launch_type"));
    // An invited user's first launch shows the onboarding.
    assertEquals(OnboardingActivity.class.getName(), Start.className(app, next.get(1).intent));
  }

  /**
   * The onboarding and the interstitial each show on a separate launch, and the interstitial's two
   * buttons lead either to the web store or to the upgrade.
   */
  @Test
  public void interstitialShowsOnceAfterTheOnboardingAndLeadsToTheWebStoreOrTheUpgrade() {
    // As Settings' reset tutorials leaves them: the onboarding shows first, the interstitial on the next launch, once.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .remove(OnboardingActivity.PREF_SHOWN).remove(InterstitialActivity.PREF_SHOWN).commit();
    // The first launch starts home at index 0 and the onboarding at index 1.
    launch(new Intent(Intent.ACTION_MAIN));
    assertEquals(OnboardingActivity.class.getName(), Start.className(app, started().get(1).intent));
    // The second launch again starts two screens, this time home and then the interstitial.
    launch(new Intent(Intent.ACTION_MAIN));
    List<IntentForResult> next = started();
    assertEquals(String.valueOf(next), 2, next.size());
    assertEquals(InterstitialActivity.class.getName(), Start.className(app, next.get(1).intent));
    // The third launch starts only the home, so the interstitial does not come back.
    launch(new Intent(Intent.ACTION_MAIN));
    assertEquals(HomeActivity.class.getName(), Start.className(app, startedOne()));

    // Install: the phone instructions, the web store, then done records the install and goes on to the upgrade.
    InterstitialActivity interstitial = start(InterstitialActivity.class, next.get(1).intent);
    List<String> texts = Screens.texts(interstitial.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Install", "Upgrade to Pro")));
    // Install first shows a dialog with the phone instructions; its positive button goes on to the
    // store.
    Screens.find(interstitial.getWindow().getDecorView(), MaterialButton.class, "Install").performClick();
    idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // The web store opens for a result with request code 33423, the same code the Chrome web store
    // link gets at launch.
    IntentForResult store = started().get(0);
    assertEquals(33423, store.requestCode);
    assertEquals("chrome.google.com", store.intent.getData().getHost());
    // Even a canceled result from the store brings up the done dialog.
    shadowOf(interstitial).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
    idle();
    AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(Screens.texts(done.getWindow().getDecorView()).contains(app.getString(R.string.extension_desktop_post_instructions)));
    // Confirming done writes the desktop.chrome field and logs install_chrome with the
    // interstitial as origin.
    done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertNotNull(read("users/" + uid).get("desktop.chrome"));
    assertEquals("interstitial", FirebaseAnalytics.eventsNamed("install_chrome").get(0).params.getString("origin"));
    Intent upgrade = startedOne();
    assertEquals(UpgradeToProActivity.class.getName(), Start.className(app, upgrade));
    // After done, the interstitial starts the upgrade and finishes.
    assertTrue(interstitial.isFinishing());

    // The other button: Upgrade to Pro for a desktop invite, which billing (unpaid) leaves free.
    interstitial = start(InterstitialActivity.class, next.get(1).intent);
    Screens.find(interstitial.getWindow().getDecorView(), MaterialButton.class, "Upgrade to Pro").performClick();
    idle();
    assertTrue(interstitial.isFinishing());
    // Intent has no value equality, so both starts are compared through their URI forms. The
    // extras checked below therefore hold for this start too.
    assertEquals(upgrade.toUri(0), startedOne().toUri(0));
    assertEquals("desktop_invite", upgrade.getStringExtra("mode"));
    assertEquals("interstitial", upgrade.getStringExtra("origin"));
    // Opening the upgrade without any purchase must leave the user's pro field unset.
    start(UpgradeToProActivity.class, upgrade);
    assertNull(read("users/" + uid).get("pro"));
  }

  /**
   * The link inside a dynamic link with no invite is opened on its route, forwarded to the home,
   * or handled again like a plain link.
   */
  @Test
  public void dynamicLinkWithoutInviteIsRoutedForwardedOrHandledAgain() {
    // The inner /help link on the app host opens its route's screen directly.
    launch(view("https://pricefinder-link.example/?link=" + Uri.encode("https://pricefinder.example/help")));
    assertEquals(HelpActivity.class.getName(), Start.className(app, startedOne()));

    // An inner link on another host goes to the home as data, unchanged.
    launch(view("https://pricefinder-link.example/?link=" + Uri.encode("https://shop.example/item/3")));
    Intent home = startedOne();
    assertEquals(HomeActivity.class.getName(), Start.className(app, home));
    assertEquals("https://shop.example/item/3", home.getDataString());
    // A home reached through a dynamic link is tagged dynamic_link.
    assertEquals("dynamic_link", home.getStringExtra("launch_type"));

    // A link on the web hosts is handled again as a plain link: here one on another host.
    launch(view("https://pricefinder-link.example/?link=" + Uri.encode("https://web.example/deal/5")));
    home = startedOne();
    // Handled again as a plain link, the home is tagged deep_link, and the original link moves
    // into the url query parameter of the home's data.
    assertEquals("deep_link", home.getStringExtra("launch_type"));
    assertEquals("https://web.example/deal/5", home.getData().getQueryParameter("url"));
  }

  /**
   * A link on a host the app has no route for is wrapped in the app's redirect link, and a Chrome
   * web store link opens the store on top of the landing.
   */
  @Test
  public void otherHostLinkOpensTheHomeOnItsRedirectAndChromeLinksOpenTheWebStore() {
    // The referrer is an android-app URI, and its package name becomes the utm_source of the
    // redirect.
    Intent link = view("https://shop.example/item/9")
        .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.example.browser"));
    assertTrue(launch(link).isFinishing());
    Intent home = startedOne();
    assertEquals(HomeActivity.class.getName(), Start.className(app, home));
    Uri redirect = home.getData();
    assertEquals("pricefinder.example", redirect.getHost());
    assertEquals("/redirect", redirect.getPath());
    assertEquals(uid, redirect.getQueryParameter("uid"));
    assertEquals("com.example.browser", redirect.getQueryParameter("utm_source"));
    assertEquals("browse", redirect.getQueryParameter("utm_medium"));
    assertEquals("https://shop.example/item/9", redirect.getQueryParameter("url"));
    assertEquals("deep_link", home.getStringExtra("launch_type"));

    // The launcher finishes here as well, after starting two activities.
    assertTrue(launch(view("https://chrome.google.com/webstore/search/prices")).isFinishing());
    List<IntentForResult> next = started();
    assertEquals(String.valueOf(next), 2, next.size());
    // The landing first, so that back from the store comes to it.
    assertEquals(HomeActivity.class.getName(), Start.className(app, next.get(0).intent));
    // The landing under the store has no data, so it opens as a plain home.
    assertNull(next.get(0).intent.getData());
    // The store starts with request code 33423 as a VIEW of the chrome.google.com link.
    assertEquals(33423, next.get(1).requestCode);
    assertEquals(Intent.ACTION_VIEW, next.get(1).intent.getAction());
    assertEquals("chrome.google.com", next.get(1).intent.getData().getHost());
  }

  /**
   * Two extra paths are aliases for the desktop and mobile extension screens.
   */
  @Test
  public void routeAliasesOpenTheirScreens() {
    // The /chrome path opens the same screen that the desktop route opens.
    launch(view("https://pricefinder.example/chrome"));
    assertEquals(ExtensionsDesktopActivity.class.getName(), Start.className(app, startedOne()));
    launch(view("https://pricefinder.example/mobile-extension"));
    assertEquals(ExtensionsMobileActivity.class.getName(), Start.className(app, startedOne()));
  }

  /**
   * The share route opens the share instructions. Because they were opened on their own, their up
   * button starts the home.
   */
  @Test
  public void shareRouteShowsTheInstructionsWhoseBackLeadsHome() {
    launch(view("https://pricefinder.example/share"));
    Intent next = startedOne();
    assertEquals(ShareInstructionsActivity.class.getName(), Start.className(app, next));
    ShareInstructionsActivity instructions = start(ShareInstructionsActivity.class, next);
    List<String> texts = Screens.texts(instructions.getWindow().getDecorView());
    // The check only asks for some text on screen, not for particular wording.
    assertFalse("the instructions show nothing", texts.isEmpty());

    // The toolbar's navigation button is the up arrow; it is found in the view tree, not by an id.
    View up = Screens.navigationButton(instructions.findViewById(R.id.toolbar));
    assertNotNull("no back button", up);
    up.performClick();
    assertTrue(instructions.isFinishing());
    // Opened on its own from a link, back leads to the landing screen.
    assertEquals(HomeActivity.class.getName(), Start.className(app, startedOne()));
  }

  /**
   * A landing link the launcher has already routed to a landing screen is not routed a second time
   * by that screen.
   */
  @Test
  public void landingLinksFromALandingScreenAreNotRoutedAgain() {
    // Clears any tutorial sequence left from before, so the check on currentTutorial below sees
    // only this launch.
    TutorialLauncher.dismissSequence();
    // From the launcher, a products link goes to the landing screen...
    launch(view("https://pricefinder.example/products?utm_campaign=tutorial-watch-product"));
    // The products link opens the home as a VIEW that keeps the link with its utm_campaign.
    Intent landing = startedOne();
    assertEquals(HomeActivity.class.getName(), Start.className(app, landing));
    assertEquals(Intent.ACTION_VIEW, landing.getAction());

    // ...which does not route it to a second landing screen; its tutorial campaign shows instead.
    HomeActivity home = start(HomeActivity.class, landing);
    // Moves the main looper on by three seconds, so delayed work such as a later re-route or the
    // tutorial would have run by now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // No activity was started, which means the home did not route its own link again.
    assertEquals(new ArrayList<IntentForResult>(), started());
    // The tutorial name comes from the link's utm_campaign parameter.
    assertEquals("tutorial-watch-product", TutorialLauncher.currentTutorial);
    TutorialLauncher.dismissSequence();
    home.finish();

    // The same for the tab bar with a tutorials link.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar").commit();
    launch(view("https://pricefinder.example/tutorials"));
    landing = startedOne();
    assertEquals(TabbedActivity.class.getName(), Start.className(app, landing));
    start(TabbedActivity.class, landing);
    // Starting the tabbed landing with the tutorials link starts nothing further.
    assertEquals(new ArrayList<IntentForResult>(), started());
  }

  /**
   * Each main menu item starts its screen; feedback opens an e-mail app or shows a toast when
   * there is none; invite does nothing when signed out.
   */
  @Test
  public void mainMenuItemsStartTheirScreens() {
    HomeActivity home = start(HomeActivity.class, new Intent());
    // Drops the starts made while the home was created, so the loop sees only the start each item
    // makes.
    started();
    Fragment omnibar = home.getSupportFragmentManager().findFragmentById(R.id.omnibar);
    // The main menu belongs to the toolbar inside the omnibar fragment's binding.
    Toolbar toolbar = ((OmnibarFragment) omnibar).binding.toolbar;

    // The two lists are paired by index: items[i] must start screens.get(i).
    int[] items = {R.id.pro, R.id.invite, R.id.desktop, R.id.create_folder, R.id.settings, R.id.help};
    List<Class<?>> screens = Arrays.asList(UpgradeToProActivity.class, InviteFriendsActivity.class,
        ExtensionsDesktopActivity.class, EditFolderActivity.class, SettingsActivity.class, HelpActivity.class);
    for (int i = 0; i < items.length; i++) {
      toolbar.getMenu().performIdentifierAction(items[i], 0);
      Intent next = startedOne();
      assertEquals(screens.get(i).getName(), Start.className(app, next));
      // Only the first three items, pro, invite and desktop, are checked for the origin extra
      // "home".
      if (i < 3) assertEquals("home", next.getStringExtra("origin"));
    }

    // Feedback goes to an e-mail app, and says so when there is none.
    toolbar.getMenu().performIdentifierAction(R.id.send_feedback, 0);
    // Feedback sends a SENDTO intent with a mailto URI, and its text includes the line uid:<uid>.
    Intent mail = startedOne();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto", mail.getData().getScheme());
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("uid:" + uid));
    // From here on the shadow only lets starts through that some activity resolves. No mail app is
    // registered, so the second feedback fails and the app shows a toast.
    shadowOf(app).checkActivities(true);
    toolbar.getMenu().performIdentifierAction(R.id.send_feedback, 0);
    assertEquals(home.getString(R.string.no_email_clients_installed), ShadowToast.getTextOfLatestToast());

    // Signed out, invite opens nothing.
    FirebaseAuth.getInstance().signOut();
    // After sign-out, the invite item must start nothing.
    toolbar.getMenu().performIdentifierAction(R.id.invite, 0);
    assertEquals(new ArrayList<IntentForResult>(), started());
  }

  /**
   * The omnibar opens the search screen for a result, and the result's query shows the search
   * results; with a web page open, the omnibar raises the sheet instead.
   */
  @Test
  public void omnibarOpensTheSearchScreenWhoseQueryShowsResults() throws Exception {
    ReplacementServer.shared();
    HomeActivity home = start(HomeActivity.class, new Intent());
    // Drops the starts made while the home was created.
    started();
    // The model is scoped to the activity, so this is the same instance that the home's fragments
    // use.
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    OmnibarFragment omnibar = (OmnibarFragment) home.getSupportFragmentManager().findFragmentById(R.id.omnibar);

    omnibar.binding.searchText.performClick();
    IntentForResult search = started().get(0);
    assertEquals(SearchActivity.class.getName(), Start.className(app, search.intent));
    assertEquals(Intent.ACTION_SEARCH, search.intent.getAction());
    // The search screen is started for a result with request code 8053 and the ACTION_SEARCH
    // action.
    assertEquals(8053, search.requestCode);

    // The query extra of the returned result becomes the watchlist's search query, and
    // SearchFragment replaces the main content.
    shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("query", "kettle"));
    idle();
    assertEquals("kettle", viewModel.watchlist.searchQuery.getValue());
    Fragment results = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    assertTrue(String.valueOf(results), results instanceof SearchFragment);
    assertEquals("kettle", omnibar.binding.searchText.getText().toString());

    // With a page open, the omnibar raises the sheet instead.
    viewModel.browser.url.setValue("https://shop.example/item/1");
    // Lets observers of the browser url run before the click.
    idle();
    omnibar.binding.searchText.performClick();
    // While a page is open, the click starts nothing and sets the sheet state to 6.
    assertEquals(new ArrayList<IntentForResult>(), started());
    assertEquals(Integer.valueOf(6), viewModel.sheet.state.getValue());
  }

  /**
   * The account button shows the photo from the user's photoURL at the icon size. A guest first
   * sees an accounts dialog, while a user signed in with an e-mail goes straight to the sign-in
   * flow.
   */
  @Test
  public void theAccountButtonShowsTheAvatarAndLeadsToTheSignIn() throws Exception {
    // The photo is a file in the test folder, so that photoURL can point at it with a file URI.
    File photo = Host.resourceFile(tmp, "/scanner/qr_phone.png");
    FirebaseFirestore.getInstance().document("users/" + uid).set(Collections.singletonMap("photoURL", Uri.fromFile(photo).toString()));
    // Lets the Firestore write finish before the home opens and reads the user.
    idle();
    HomeActivity home = start(HomeActivity.class, new Intent());
    started();
    // No update is offered: the update check shows nothing.
    assertNull(Screens.find(home.getWindow().getDecorView(), TextView.class, home.getString(R.string.update_downloaded)));

    OmnibarFragment omnibar = (OmnibarFragment) home.getSupportFragmentManager().findFragmentById(R.id.omnibar);
    omnibar.binding.searchText.performClick();
    // A search result is sent back to put SearchFragment in the main content, because that
    // fragment holds the avatar button.
    shadowOf(home).receiveResult(started().get(0).intent, Activity.RESULT_OK, new Intent().putExtra("query", "kettle"));
    idle();
    SearchFragment results = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    MaterialButton account = (MaterialButton) results.binding.avatarButton;
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    // The image loads in the background, so the test polls until the model has it.
    Host.await("the avatar", () -> viewModel.image.getValue() != null);
    // The button must show the very drawable that the model holds, not a copy.
    assertSame(viewModel.image.getValue(), account.getIcon());
    // The 160 px photo shows at the size of the account icon it replaces.
    assertEquals(home.getDrawable(R.drawable.ic_twotone_account_24px).getIntrinsicWidth(), account.getIcon().getIntrinsicWidth());

    // A guest is told about accounts first.
    account.performClick();
    // Lets the accounts dialog open before it is read.
    idle();
    AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(home.getString(R.string.accounts_title), shadowOf(accounts).getTitle().toString());
    // Its positive button starts the sign-in flow.
    accounts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(KickoffActivity.class.getName(), Start.className(app, startedOne()));

    // Signed in with an e-mail, the button goes straight to the account.
    FirebaseAuth.getInstance().i("luna@cafe.example", "secret");
    // Lets the new sign-in reach the screen before the next click.
    idle();
    // Clears the guest's dialog, so the null check below is about this click only.
    ShadowAlertDialog.reset();
    account.performClick();
    idle();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(KickoffActivity.class.getName(), Start.className(app, startedOne()));
  }

  /**
   * Every clickable text view that is shown on the home, and is wider than zero, has text or a
   * hint.
   */
  @Test
  public void everyButtonOnTheHomeShowsAWord() {
    List<String> wordless = new ArrayList<>();
    // The list works as a breadth-first queue that starts at the decor view.
    List<View> views = new ArrayList<>(Collections.singletonList(Host.home().getWindow().getDecorView()));
    for (int i = 0; i < views.size(); i++) {
      View v = views.get(i);
      // Children are appended while the loop runs, and views.size() is read again on each pass, so
      // every descendant is visited.
      if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
      // A view counts as wordless only when it is a shown, clickable TextView with a width and has
      // neither text nor a hint.
      if (v instanceof TextView && v.isClickable() && v.isShown() && v.getWidth() > 0
          && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() == null) wordless.add(v.toString());
    }
    // Comparing with an empty list prints the wordless views when the test fails.
    assertEquals(new ArrayList<String>(), wordless);
  }

  /**
   * A long press on the omnibar posts the next unfinished drip campaign as a notification.
   */
  @Test
  public void longPressOnTheOmnibarFiresTheNextDripNotification() throws Exception {
    // A user with one unfinished campaign, in a fresh process's drip state.
    FirebaseFirestore.getInstance().document("users/" + uid + "/drips/share").set(Collections.singletonMap("timeCreated", new Date()));
    // Lets the write of the share campaign's document finish before the drip state is set up.
    idle();
    Host.freshDrips("share");
    HomeActivity home = Host.home();

    OmnibarFragment omnibar = (OmnibarFragment) home.getSupportFragmentManager().findFragmentById(R.id.omnibar);
    // performLongClick returns true only when a listener handled the press.
    assertTrue(omnibar.binding.searchText.performLongClick());
    idle();
    // The drip notification is looked up by id 889.
    Notification drip = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(889);
    assertNotNull("no drip notification", drip);
    // Tapping the notification opens the share route link.
    assertEquals("https://pricefinder.example/share", shadowOf(drip.contentIntent).getSavedIntent().getDataString());
  }

  /**
   * A long press on the first button of the scanner tab's action menu posts the next drip
   * notification.
   */
  @Test
  public void longPressOnTheScannerTabsFirstMenuButtonFiresTheNextDripNotification() throws Exception {
    FirebaseFirestore.getInstance().document("users/" + uid + "/drips/share").set(Collections.singletonMap("timeCreated", new Date()));
    idle();
    Host.freshDrips("share");
    ScannerTabFragment scanner = Host.fragment(Host.tabs(), ScannerTabFragment.class);
    Toolbar toolbar = (Toolbar) scanner.binding.toolbar;
    // Scans the toolbar's children for its action menu view and takes that view's first child; if
    // there are several action menu views, the last one found wins.
    View first = null;
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ActionMenuView) first = ((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0);
    }
    assertTrue(first.performLongClick());
    idle();
    assertNotNull("no drip notification from the scanner tab", shadowOf(app.getSystemService(NotificationManager.class)).getNotification(889));
  }

  /**
   * Voice search shows an error when no recognizer is installed. With one installed, it asks for
   * speech and searches the first result, moving the pager back to the search tab.
   */
  @Test
  public void voiceSearchAsksTheRecognizerWhenThereIsOneAndSearchesItsWords() {
    // Voice search is tested on the tabbed landing, so the navigation preference is set to tabbar
    // first.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar").commit();
    TabbedActivity tabs = start(TabbedActivity.class, new Intent());
    started();
    // Moves the pager to the index that tabs.w gives for "search", then idles so the tab's
    // fragment is created.
    tabs.binding.pager.setCurrentItem(tabs.w.indexOf("search"));
    idle();
    SearchFragment2 search = Host.fragment(tabs, SearchFragment2.class);
    View voice = (View) search.binding.textViewButtonRight;

    voice.performClick();
    idle();
    // With no recognizer registered, the click starts nothing and shows the voice_search_error
    // text.
    assertEquals(new ArrayList<IntentForResult>(), started());
    List<String> texts = Screens.texts(tabs.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(tabs.getString(R.string.voice_search_error)));

    ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
    // Registering a service whose filter has RecognitionService.SERVICE_INTERFACE makes the
    // package manager report a recognizer.
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
    shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    voice.performClick();
    IntentForResult ask = started().get(0);
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
    // The speech request is started for a result with request code 1001.
    assertEquals(1001, ask.requestCode);

    // The pager is moved away first, so the check below shows that the result moves it back to
    // search.
    tabs.binding.pager.setCurrentItem(tabs.w.indexOf("watchlist"));
    Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
        new ArrayList<>(Arrays.asList("milk frother", "milk brother")));
    shadowOf(tabs).receiveResult(ask.intent, Activity.RESULT_OK, heard);
    idle();
    ComparisonViewModel viewModel = new ViewModelProvider(tabs).get(ComparisonViewModel.class);
    // Only the first recognized phrase, "milk frother", becomes the query.
    assertEquals("milk frother", viewModel.savedItems.query.getValue());
    assertEquals(tabs.w.indexOf("search"), tabs.binding.pager.getCurrentItem());
  }
}
