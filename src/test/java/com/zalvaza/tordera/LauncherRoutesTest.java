/*
 * Robolectric tests for launcher routes that change data or hand off to another app: counting
 * shares from the share sheet in the user's document, muting a drip campaign while an open What's
 * New screen watches it, rating the app through an in-app review or the store as Remote Config
 * says, and the share link on the desktop extension screen. Each test starts from the signIn
 * setup, which marks the onboarding as shown and signs a user in; the tests then read back
 * users/<uid> documents through Host.read and count logged analytics events by name.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.DripCampaigns;
import app.viewmodel.FeatureViewModel;
import logging.AppLogger;

/**
 * The launcher's data jobs: a share from the share sheet counted in the user's document, muting a
 * drip campaign while What's New watches the campaigns, rating the app as Remote Config decides,
 * and the desktop extension's share link.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRoutesTest {
  private Application app;
  private String uid;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    Host.onboardingShown();
    // The uid picks the documents that the tests seed and read back.
    uid = Host.signIn();
  }

  @Test
  public void eachShareFromTheShareSheetCountsOneInTheUsersDocument() {
    FirebaseFirestore.getInstance().collection("users").document(uid)
        .set(Collections.singletonMap("invites", Collections.singletonMap("installs", 3L)));
    idle();

    for (int i = 0; i < 2; i++) {
      Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
          .putExtra(Intent.EXTRA_TEXT, "Look https://shop.example/item/" + i)
          .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.example.messenger"));
      // Each share finishes the launcher after it has been counted.
      assertTrue(launch(share).isFinishing());
    }

    DocumentSnapshot user = read("users/" + uid);
    // The first share counts up from a missing field; the merge keeps the other fields.
    assertEquals(Long.valueOf(2), user.getLong("shares"));
    // The seeded 3 survives both share writes.
    assertEquals(Long.valueOf(3), user.getLong("invites.installs"));
    List<FirebaseAnalytics.LoggedEvent> shares = FirebaseAnalytics.eventsNamed("share_in");
    assertEquals(2, shares.size());
    // The second share_in event takes its origin from the referrer's package name.
    assertEquals("com.example.messenger", shares.get(1).params.getString("origin"));
  }

  /**
   * A mute link sets mute on the drip document and keeps its timeCompleted, and an open What's New
   * screen sees the change at once.
   */
  @Test
  public void mutingACampaignKeepsItsCompletionAndReachesTheOpenWhatsNew() {
    FirebaseFirestore.getInstance().document("users/" + uid + "/drips/price-drops")
        .set(Collections.singletonMap("timeCompleted", FieldValue.serverTimestamp()));
    idle();
    WhatsNewActivity whatsNew = start(WhatsNewActivity.class, new Intent());
    FeatureViewModel features = new ViewModelProvider(whatsNew).get(FeatureViewModel.class);
    assertEquals(Boolean.TRUE, features.priceDropsCompleted.getValue());
    assertEquals(Boolean.FALSE, features.priceDropsMuted.getValue());
    // Before the mute, price-drops is in the completed set that What's New reads from.
    assertTrue(DripCampaigns.CAMPAIGNS_COMPLETED.contains("price-drops"));

    // The mute query parameter names the campaign to mute.
    launch(view("https://pricefinder.example/drip-campaigns?mute=price-drops"));

    // The What's New listener saw the change: muted, still completed, no longer counted as done.
    assertEquals(Boolean.TRUE, features.priceDropsMuted.getValue());
    assertEquals(Boolean.TRUE, features.priceDropsCompleted.getValue());
    assertFalse(DripCampaigns.CAMPAIGNS_COMPLETED.contains("price-drops"));
    DocumentSnapshot drip = read("users/" + uid + "/drips/price-drops");
    assertEquals(Boolean.TRUE, drip.getBoolean("mute"));
    assertNotNull("the merge dropped timeCompleted", drip.get("timeCompleted"));
    List<FirebaseAnalytics.LoggedEvent> mutes = FirebaseAnalytics.eventsNamed("drip_campaign_mute");
    assertEquals(1, mutes.size());
    assertEquals("price-drops", mutes.get(0).params.getString("item_id"));
  }

  /**
   * The rate route uses the in-app review unless Remote Config's rate_me_prompt is "external", in
   * which case it opens the Play Store page.
   */
  @Test
  public void rateAppTakesTheInAppReviewUnlessConfigSaysExternal() {
    Intent rate = view("https://pricefinder.example/rate-app");
    // rate_me_prompt from the defaults file: the in-app review, which shows nothing here.
    List<String> logged = new ArrayList<>();
    // A logging tree that keeps every message, so the test can check that the review flow ran.
    AppLogger.plant(new AppLogger.Tree() {
      @Override
      protected void log(int priority, String tag, String message, Throwable t) {
        logged.add(message);
      }
    });
    LauncherActivity launcher;
    try {
      launcher = launch(rate);
    } finally {
      // Removing the tree in finally keeps it from logging in later tests, even when the launch
      // throws.
      AppLogger.uprootAll();
    }
    // The in-app review starts no activity.
    assertNull(Start.nextActivity(app, launcher));
    assertTrue(logged.toString(), logged.contains("requestReview: review flow complete"));
    assertEquals(1, FirebaseAnalytics.eventsNamed("rate_app").size());

    FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("rate_me_prompt", "external"));
    // A copy of the intent is used for the second launch.
    launcher = launch(new Intent(rate));
    Intent store = Start.nextActivity(app, launcher);
    assertNotNull("the store page did not open", store);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store page is the details page for this app's package name.
    assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    // Both launches are counted, which gives two rate_app events.
    assertEquals(2, FirebaseAnalytics.eventsNamed("rate_app").size());
  }

  @Test
  public void desktopShareLinkCarriesTheUsersLinkAndItsSocialParameters() {
    // The /desktop route opens the desktop extension screen; its share control sends a chooser
    // with the user's link.
    LauncherActivity launcher = launch(view("https://pricefinder.example/desktop"));
    Intent next = Start.nextActivity(app, launcher);
    assertEquals(ExtensionsDesktopActivity.class.getName(), next.getComponent().getClassName());
    ExtensionsDesktopActivity desktop = start(ExtensionsDesktopActivity.class, next);

    ((View) desktop.binding.tertiaryView).performClick();
    // Lets the share link get built before the chooser is read.
    idle();

    Intent chooser = shadowOf(desktop).getNextStartedActivity();
    assertNotNull("nothing was shared", chooser);
    // The chooser wraps the real SEND intent in EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    int at = text.indexOf("https://deals-link.example/");
    assertTrue(text, at >= 0);
    // The link is cut at the first whitespace, so any text after it is ignored.
    Uri link = Uri.parse(text.substring(at).split("\\s")[0]);
    // The link parameter carries the desktop page with the user's uid.
    assertEquals("https://deals.example/desktop?uid=" + uid, link.getQueryParameter("link"));
    assertEquals("YOUR_ANDROID_PACKAGE_NAME", link.getQueryParameter("apn"));
    // The st parameter is the tordera_for_desktop string.
    assertEquals(desktop.getString(com.zalvaza.qrcodereader.R.string.tordera_for_desktop), link.getQueryParameter("st"));
  }
}
