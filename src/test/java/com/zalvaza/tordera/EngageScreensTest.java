package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.start;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.views.StaticViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.auth.DripCampaigns;
import app.browse.FeedAdapter;
import app.ui.WhatsNewFragment;

/** Invite friends, the desktop and mobile extension screens, What's New, and the drip tips in the watchlist feed. */
@RunWith(RobolectricTestRunner.class)
public class EngageScreensTest {
  private Application app;
  private String uid;

  @Before
  public void signIn() {
    app = RuntimeEnvironment.getApplication();
    Host.onboardingShown();
    uid = Host.signIn();
  }

  private void writeUser(Map<String, Object> data) {
    FirebaseFirestore.getInstance().collection("users").document(uid).set(data, SetOptions.merge());
    idle();
  }

  @Test
  public void inviteShowsTheCountAndSharesTextWithTheUsersId() throws Exception {
    writeUser(Collections.singletonMap("invites", Collections.singletonMap("installs", 3L)));
    InviteFriendsActivity invite = follow(view("https://pricefinder.example/invite"), InviteFriendsActivity.class);
    assertNotNull("the invite route did not open InviteFriendsActivity", invite);

    assertEquals(invite.getResources().getQuantityString(R.plurals.how_many_friends, 3, 3),
        ((TextView) invite.binding.progress).getText().toString());
    ((View) invite.binding.share).performClick();
    Intent chooser = shadowOf(invite).getNextStartedActivity();
    assertNotNull("nothing was shared", chooser);
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(uid));
  }

  @Test
  public void desktopScreenShowsTheStatusFromTheDatabase() throws Exception {
    ExtensionsDesktopActivity desktop = follow(view("https://pricefinder.example/desktop"), ExtensionsDesktopActivity.class);
    assertNotNull("the desktop route did not open ExtensionsDesktopActivity", desktop);
    TextView install = (TextView) desktop.binding.installButton;
    assertEquals("Install", install.getText().toString());

    writeUser(Collections.singletonMap("desktop", Collections.singletonMap("chrome", FieldValue.serverTimestamp())));
    assertEquals("Installed", install.getText().toString());
  }

  @Test
  public void mobileSwitchWritesItsPreference() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove("enable_mobile_extension").commit();
    ExtensionsMobileActivity mobile = follow(view("https://pricefinder.example/mobile"), ExtensionsMobileActivity.class);
    assertNotNull("the mobile route did not open ExtensionsMobileActivity", mobile);
    CompoundButton toggle = (CompoundButton) mobile.binding.primaryView;
    assertFalse(toggle.isChecked());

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
  }

  @Test
  public void whatsNewOpensFromHelp() throws Exception {
    HelpActivity help = follow(view("https://pricefinder.example/help"), HelpActivity.class);
    assertNotNull(help);
    help.getWindow().getDecorView().findViewWithTag("whats_new").performClick();
    assertEquals(WhatsNewActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aDripTipShowsInTheWatchlistFeedAndOpensWhatsNewOnItsFeature() throws Exception {
    // A new user: the launch creates the drips, and the first tip waits out the first-impression break.
    // The drip state is static for the launch: earlier tests of this JVM leave theirs, so start from a fresh process's.
    DripCampaigns.CAMPAIGNS_COMPLETED = new ArrayList<>();
    DripCampaigns.CAMPAIGNS_UNFINISHED = new ArrayList<>();
    DripCampaigns.CAMPAIGNS_IMPRESSION.clear();
    DripCampaigns.CAMPAIGNS_CLICKED.clear();
    DripCampaigns.CAMPAIGN_CREATION_ATTEMPTED = false;
    DripCampaigns.PREVENT_FIRST_IMPRESSION = false;
    DripCampaigns.LAST_IMPRESSION = null;
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("drips_campaigns", "price-drops"));
    HomeActivity home = home();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(FirebaseRemoteConfig.getInstance().getLong("drips_break_organic_first_impression")));

    View body = Screens.find(home.getWindow().getDecorView(), TextView.class, home.getString(R.string.whats_new_explanation_price_drops));
    assertNotNull("no tip card in the watchlist feed", body);
    View card = body;
    while (!(card instanceof androidx.cardview.widget.CardView)) card = (View) card.getParent();
    card.performClick();
    idle();
    WatchlistFragment watchlist = shown(home, R.id.main_content, WatchlistFragment.class);
    for (FeedAdapter.FeedItem row : watchlist.adapter2.items) assertNotEquals("the tip stayed after its click", 6, row.viewType);

    WhatsNewActivity whatsNew = start(WhatsNewActivity.class, shadowOf(home).getNextStartedActivity());

    StaticViewPager pager = shown(whatsNew, R.id.fragment_container, WhatsNewFragment.class).binding.pager;
    View page = pager.getChildAt(pager.getCurrentItem());
    assertEquals(R.id.feature_price_drops, page.getId());
    assertEquals(whatsNew.getString(R.string.price_drops), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
  }
}
