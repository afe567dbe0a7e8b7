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
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import ads.AdManager;
import ads.NoAdsManager;

import app.ui.ScannerTabFragment;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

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

  private Application app;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    Host.signIn();
    // The ad backend is chosen once per process; a test starts as a new process would.
    AdManager.resetInstance();
  }

  private static UpgradeToProActivity openPro(String link) throws Exception {
    return follow(view(link), UpgradeToProActivity.class);
  }

  private static Map<String, Object> userDocument() {
    DocumentSnapshot user = read("users/" + FirebaseAuth.getInstance().getUid());
    return user.exists() ? user.getData() : null;
  }

  @Test
  public void proRouteShowsThePlans() throws Exception {
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro");
    assertNotNull("the pro route did not open the upgrade screen", upgrade);

    List<String> texts = Screens.texts(upgrade.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_yearly)));
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_monthly)));
    assertTrue(texts.toString(), texts.contains(upgrade.getString(R.string.plan_free)));
    // The yearly plan is the default, and the store described it with a price.
    assertTrue(upgrade.binding.yearlyRadio.isChecked());
    assertTrue(upgrade.binding.yearlyRadio.getTag() instanceof SkuDetails);
    assertTrue(texts.toString(), texts.contains(upgrade.viewModel.yearlyPrice.getValue()));
  }

  @Test
  public void buyingAPlanEndsUnpaidAndLeavesTheScreen() throws Exception {
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro?plan=yearly");
    assertNotNull(upgrade);
    assertTrue(upgrade.binding.dismissButton.isEnabled());

    upgrade.binding.dismissButton.performClick();
    idle();

    // The purchase flow was cancelled: no pro, the plans are still shown, nothing else was opened.
    Map<String, Object> user = userDocument();
    assertTrue(String.valueOf(user), user == null || !user.containsKey("pro"));
    assertEquals(0, upgrade.binding.planSwitcher.getDisplayedChild());
    assertEquals(upgrade.getString(R.string.upgrade), String.valueOf(upgrade.binding.toolbar.getTitle()));
    assertNull(shadowOf(upgrade).getNextStartedActivity());
    assertFalse(upgrade.isFinishing());
  }

  @Test
  public void freePlanGrantsProAndTurnsAdsOff() throws Exception {
    // A configuration that asks no free-upgrade tasks: the free plan is available at once.
    Map<String, Object> noTasks = new HashMap<>();
    for (String task : new String[] {"signin", "scan", "watch", "search", "share", "desktop", "invite"}) {
      noTasks.put("free_upgrade_" + task, task.equals("signin") || task.equals("desktop") ? false : 0);
    }
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(noTasks);
    UpgradeToProActivity upgrade = openPro("https://pricefinder.example/pro?plan=free");
    assertNotNull(upgrade);
    assertTrue(upgrade.binding.freeRadio.isChecked());
    assertTrue(upgrade.binding.dismissButton.isEnabled());

    upgrade.binding.dismissButton.performClick();
    idle();

    Map<String, Object> user = userDocument();
    assertNotNull(user);
    Map<?, ?> pro = (Map<?, ?>) user.get("pro");
    assertEquals(Boolean.TRUE, pro.get("enabled"));
    assertEquals("pro_free", pro.get("plan"));
    assertNotNull(pro.get("timeExpired"));
    assertEquals(Boolean.FALSE, ((Map<?, ?>) user.get("settings")).get("ads"));

    assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ads", true));
    assertTrue(AdManager.getInstance(app) instanceof NoAdsManager);
  }

  @Test
  public void theScannerTabsAdSlotShowsNoAd() throws Exception {
    // A returning user (onboarding seen) on tab bar navigation.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar")
        .putBoolean(OnboardingActivity.PREF_SHOWN, true).commit();
    TabbedActivity tabs = follow(new Intent(Intent.ACTION_MAIN), TabbedActivity.class);
    assertNotNull("tabbar navigation did not open the tab bar", tabs);
    assertTrue(tabs.getSupportFragmentManager().getFragments().toString(),
        tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScannerTabFragment && f.isResumed()));

    // The scanner tab asked the ad SDK for its banner; the SDK had no fill, so the slot is empty and hidden.
    ViewGroup slot = tabs.findViewById(R.id.ad_container);
    assertEquals(0, slot.getChildCount());
    assertEquals(View.GONE, slot.getVisibility());
  }
}
