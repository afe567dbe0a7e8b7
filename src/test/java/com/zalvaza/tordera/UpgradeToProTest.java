/*
 * Drives the upgrade screen under Robolectric for a signed-in user: most tests open
 * UpgradeToProActivity by following a link through Host.follow, click its bound views, idle the
 * main looper and then check the user's Firestore document, the activities the screen started, its
 * visible texts or the ad backend. Before every test a user is signed in and AdManager's chosen
 * instance is reset, so a test that turns ads off doesn't decide the backend for the next one.
 * userDocument gives null when users/{uid} doesn't exist, which lets the unpaid cases accept
 * either no document or one without a pro entry.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import ads.AdManager;
import ads.NoAdsManager;

import app.ui.ScannerTabFragment;


import com.android.billingclient.api.SkuDetails;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Upgrade to pro: the pro route shows the plans, a paid plan ends unpaid (the billing stand-in cancels every
 * purchase), the free plan grants pro and turns ads off, and a screen's ad slot stays empty (ads have no fill).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeToProTest {

  /**
   * Set before each test; used to reach preferences, the clipboard and the ad backend.
   */
  private Application app;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    Host.signIn();
    // The ad backend is chosen once per process; a test starts as a new process would.
    AdManager.resetInstance();
  }

  private static UpgradeToProActivity openPro(String link) throws Exception {
    // Returns what Host.follow gives for the link's view intent; callers treat null as the route
    // not reaching the upgrade screen.
    return follow(view(link), UpgradeToProActivity.class);
  }

  private static Map<String, Object> userDocument() {
    DocumentSnapshot user = read("users/" + FirebaseAuth.getInstance().getUid());
    // getData is read only for an existing document, so a user never written gives null rather
    // than an empty map.
    return user.exists() ? user.getData() : null;
  }

  @Test
  public void proRouteShowsThePlans() throws Exception {
    // No plan parameter, so the screen opens on its default plan.
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro");
    assertNotNull("the pro route did not open the upgrade screen", upgrade);

    List<String> texts = Screens.texts(upgrade.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_yearly)));
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_monthly)));
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_free)));
    // The yearly plan is the default, and the store described it with a price.
    assertTrue(upgrade.binding.yearlyRadio.isChecked());
    assertTrue(upgrade.binding.yearlyRadio.getTag() instanceof SkuDetails);
    // The price the view model holds must appear among the texts on screen.
    assertTrue(texts.toString(), texts.contains(upgrade.viewModel.yearlyPrice.getValue()));
  }

  @Test
  public void buyingAPlanEndsUnpaidAndLeavesTheScreen() throws Exception {
    // The yearly plan is preselected, so the dismiss button starts a purchase rather than the free
    // upgrade.
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro?plan=yearly");
    assertNotNull(upgrade);
    assertTrue(upgrade.binding.dismissButton.isEnabled());

    upgrade.binding.dismissButton.performClick();
    // Runs the purchase callbacks posted to the main looper before the state is checked.
    idle();

    // The purchase flow was cancelled: no pro, the plans are still shown, nothing else was opened.
    Map<String, Object> user = userDocument();
    // No user document, or one without pro, both count as unpaid.
    assertTrue(String.valueOf(user), user == null || !user.containsKey("pro"));
    // Child 0 of the switcher is the page the plans are shown on.
    assertEquals(0, upgrade.binding.planSwitcher.getDisplayedChild());
    assertEquals(upgrade.getString(R.string.upgrade), String.valueOf(upgrade.binding.toolbar.getTitle()));
    assertNull(shadowOf(upgrade).getNextStartedActivity());
    assertFalse(upgrade.isFinishing());
  }

  @Test
  public void freePlanGrantsProAndTurnsAdsOff() throws Exception {
    // A configuration that asks no free-upgrade tasks: the free plan is available at once.
    Map<String, Object> noTasks = new HashMap<>();
    // Seven task keys: signin and desktop take booleans and the rest take counts, so each is set
    // to false or 0 and no task is required.
    for (String task : new String[] {"signin", "scan", "watch", "search", "share", "desktop", "invite"}) {
      noTasks.put("free_upgrade_" + task, task.equals("signin") || task.equals("desktop") ? false : 0);
    }
    // Set before the screen opens, so it reads these defaults when it builds the free plan.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(noTasks);
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro?plan=free");
    assertNotNull(upgrade);
    assertTrue(upgrade.binding.freeRadio.isChecked());
    assertTrue(upgrade.binding.dismissButton.isEnabled());

    upgrade.binding.dismissButton.performClick();
    idle();

    Map<String, Object> user = userDocument();
    assertNotNull(user);
    // The pro entry is a nested map holding enabled, plan and timeExpired.
    Map<?, ?> pro = (Map<?, ?>) user.get("pro");
    assertEquals(Boolean.TRUE, pro.get("enabled"));
    assertEquals("pro_free", pro.get("plan"));
    assertNotNull(pro.get("timeExpired"));
    assertEquals(Boolean.FALSE, ((Map<?, ?>) user.get("settings")).get("ads"));

    // The default of true makes this fail unless the preference was written as false.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ads", true));
    // getInstance can pick the no-ads backend here only because signIn reset the instance before
    // the ads setting changed.
    assertTrue(AdManager.getInstance(app) instanceof NoAdsManager);
  }

  @Test
  public void restoringWithNothingOwnedSaysThereIsNoSubscription() throws Exception {
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro");
    assertNotNull(upgrade);

    // Tapped with nothing owned, so the restore finds no subscription.
    upgrade.binding.upgradeButton.performClick();

    String none = upgrade.getString(R.string.no_active_subscriptions_yet);
    // The message appears after asynchronous work, so it is polled through Host.await rather than
    // asserted once.
    Host.await("the no-subscription message", () -> Screens.texts(upgrade.getWindow().getDecorView()).contains(none));
    assertTrue(userDocument() == null || !userDocument().containsKey("pro"));
  }

  @Test
  public void theFreePlansTasksCountTheUsersProgressFromTheDatabase() throws Exception {
    String uid = FirebaseAuth.getInstance().getUid();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    // Progress for the free plan's tasks: a desktop extension entry, one install through an invite
    // and one share.
    Host.writeUser(uid, Host.map("desktop", Collections.singletonMap("chrome", new java.util.Date()),
        "invites", Collections.singletonMap("installs", 1L), "shares", 1L));
    // Three saved products and one search folder add to the progress the screen counts from the
    // database.
    for (int i = 0; i < 3; i++) {
      db.collection("users").document(uid).collection("saved").add(Host.map("type", "product", "retailerCount", 3L));
    }
    db.collection("users").document(uid).collection("folders").add(Host.map("type", "search"));
    // Lets the writes reach the database before the screen reads them.
    idle();

    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro");
    assertNotNull(upgrade);
    // The task footer stays hidden until the free plan is chosen.
    assertEquals(View.GONE, upgrade.binding.featureFooter.getVisibility());
    upgrade.binding.freePlanRow.performClick();
    idle();

    // Every task but signing in with an e-mail account is done: 6 of 7.
    assertTrue(upgrade.binding.freeRadio.isChecked());
    assertEquals(View.VISIBLE, upgrade.binding.featureFooter.getVisibility());
    List<String> texts = Screens.texts(upgrade.getWindow().getDecorView());
    // 86 is 6 of 7 as a whole percentage (6/7 is about 85.7), passed both as the plural's quantity
    // and as its format argument.
    assertTrue(texts.toString(), texts.contains(upgrade.getResources().getQuantityString(R.plurals.free_upgrade_progress, 86, 86)));
    // With one task left undone, the button that takes the free plan must stay disabled.
    assertFalse("the free plan was offered before its tasks were done", upgrade.binding.dismissButton.isEnabled());

    // The sign-in task starts the sign-in; the desktop task opens the desktop extension.
    upgrade.binding.firstTaskCard.actionButton.performClick();
    // Each click's intent is read and consumed at once, so the next check sees only the intent the
    // next click starts.
    assertEquals(KickoffActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
    upgrade.binding.sixthTaskCard.actionButton.performClick();
    Intent desktop = shadowOf(upgrade).getNextStartedActivity();
    assertEquals(ExtensionsDesktopActivity.class.getName(), desktop.getComponent().getClassName());
    assertEquals("upgrade_to_pro", desktop.getStringExtra("origin"));
  }

  @Test
  public void theInviteCardShowsFriendsJoinedAndSharesOrCopiesTheInvite() throws Exception {
    String uid = FirebaseAuth.getInstance().getUid();
    // Two installs through invites, which the card shows as its friend count.
    Host.writeUser(uid, Collections.singletonMap("invites", Collections.singletonMap("installs", 2L)));
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro?plan=free");
    assertNotNull(upgrade);

    upgrade.binding.inviteCard.row.performClick();
    idle();
    assertEquals(View.VISIBLE, upgrade.binding.inviteCard.details.getVisibility());
    assertEquals(upgrade.getResources().getQuantityString(R.plurals.how_many_friends, 2, 2), upgrade.binding.inviteCard.countText.getText().toString());
    // The invite link text is the user's id itself.
    assertEquals(uid, upgrade.binding.inviteCard.linkText.getText().toString());

    upgrade.binding.inviteCard.copyButton.performClick();
    Intent chooser = shadowOf(upgrade).getNextStartedActivity();
    assertNotNull("nothing was shared", chooser);
    // The started intent is a chooser; the shared text sits in the intent it wraps under
    // EXTRA_INTENT.
    String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    assertEquals(String.format(upgrade.getString(R.string.invite_friends_text), uid), text);

    upgrade.binding.inviteCard.shareLinkButton.performClick();
    idle();
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // After this click the clipboard's first item holds the user's id.
    assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void theQuidProQuoCardInTheFeedOpensTheFreePlanWithItsTasks() throws Exception {
    // A new user whose next drip is the quid-pro-quo offer; the drip state is static, so start from a fresh process's.
    Host.onboardingShown();
    // Host.clickDripCard returns the home screen on which the card was clicked, whose started
    // intents are read next.
    HomeActivity home = Host.clickDripCard("quid-pro-quo", R.string.quid_pro_quo_explanation);

    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(UpgradeToProActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("organic", next.getStringExtra("origin"));
    // The offer reaches the upgrade screen as the plan query parameter of the intent's data.
    assertEquals("https://upgrade.example/pro?plan=quid-pro-quo", next.getDataString());
    UpgradeToProActivity upgrade = Host.start(UpgradeToProActivity.class, next);
    // Advances the main looper's clock by 500 ms so work the screen posted with a delay runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

    // The free plan is chosen, its explanation says what the offer is, and its task list is open.
    assertTrue(upgrade.binding.freeRadio.isChecked());
    // endsWith allows other text in front of the offer's explanation.
    assertTrue(upgrade.binding.freeUpgradeExplanation.getText().toString().endsWith(upgrade.getString(R.string.quid_pro_quo_explanation)));
    assertEquals(View.VISIBLE, upgrade.binding.featureFooter.getVisibility());
  }

  @Test
  public void theScannerTabsAdSlotShowsNoAd() throws Exception {
    // A returning user (onboarding seen) on tab bar navigation.
    Host.onboardingShown();
    TabbedActivity tabs = Host.tabs();
    // The scanner tab must be the fragment resumed when the tabs open.
    assertTrue(tabs.getSupportFragmentManager().getFragments().toString(),
        tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScannerTabFragment && f.isResumed()));

    // The scanner tab asked the ad SDK for its banner; the SDK had no fill, so the slot is empty and hidden.
    ViewGroup slot = tabs.findViewById(R.id.ad_container);
    assertEquals(0, slot.getChildCount());
    assertEquals(View.GONE, slot.getVisibility());
  }
}
