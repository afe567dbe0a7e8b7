package com.zalvaza.tordera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.InterstitialActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.TabbedActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.auth.DripCampaigns;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: the steps the tests share. The host's part (idle the main looper, start an activity,
 * start the launcher and follow what it starts to the home or the tab bar, find a fragment), the
 * user's (onboarding seen, signed in, a drip card clicked) and the database's (seed values, write
 * the user's document, read documents back); and a test resource copied to a file.
 */
final class Host {
  private Host() {}

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper in short steps while other threads work, until the condition holds. */
  static void await(String what, BooleanSupplier condition) throws InterruptedException {
    awaitValue(what, () -> condition.getAsBoolean() ? Boolean.TRUE : null);
  }

  /** The same, until the value is there (not null); returns it. */
  static <T> T awaitValue(String what, Supplier<T> value) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(10)) {
      idle();
      T v = value.get();
      if (v != null) return v;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
    }
  }

  /** Marks the onboarding (and the interstitial after it) shown, so that a launch goes on to the landing screen. */
  static void onboardingShown() {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean(OnboardingActivity.PREF_SHOWN, true).putBoolean(InterstitialActivity.PREF_SHOWN, true).commit();
  }

  /** A new user's drips from a fresh process's state (the drip state is static), next offering the given campaign. */
  static void freshDrips(String campaign) {
    DripCampaigns.CAMPAIGNS_COMPLETED = new ArrayList<>();
    DripCampaigns.CAMPAIGNS_UNFINISHED = new ArrayList<>();
    DripCampaigns.CAMPAIGNS_IMPRESSION.clear();
    DripCampaigns.CAMPAIGNS_CLICKED.clear();
    DripCampaigns.CAMPAIGN_CREATION_ATTEMPTED = false;
    DripCampaigns.PREVENT_FIRST_IMPRESSION = false;
    DripCampaigns.LAST_IMPRESSION = null;
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("drips_campaigns", campaign));
  }

  /** Signs in anonymously and returns the user's id. */
  static String signIn() {
    FirebaseAuth.getInstance().signInAnonymously();
    idle();
    String uid = FirebaseAuth.getInstance().getUid();
    assertNotNull(uid);
    return uid;
  }

  static Intent view(String link) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  /** Starts the activity with the intent as the host would. */
  static <T extends Activity> T start(Class<T> type, Intent intent) {
    T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    idle();
    return activity;
  }

  /** Starts the launcher with the intent as the host would. */
  static LauncherActivity launch(Intent intent) {
    return start(LauncherActivity.class, intent);
  }

  /**
   * Starts the launcher with the intent as the host would and follows the activities it starts to
   * the wanted one; null if it never comes.
   */
  static <T extends Activity> T follow(Intent intent, Class<T> wanted) {
    return follow(intent, wanted, new ArrayList<>());
  }

  /** The same; each activity started goes to {@code built}, in order. */
  static <T extends Activity> T follow(Intent intent, Class<T> wanted, List<ActivityController<? extends Activity>> built) {
    Application app = RuntimeEnvironment.getApplication();
    intent.setClassName(app, Start.LAUNCHER);
    for (int hop = 0; intent != null && hop < 8; hop++) {
      ActivityController<? extends Activity> c =
          Robolectric.buildActivity(activityClass(Start.className(app, intent)), intent).setup();
      built.add(c);
      idle();
      if (wanted.isInstance(c.get())) return wanted.cast(c.get());
      intent = Start.nextActivity(app, c.get(), wanted);
    }
    return null;
  }

  static Class<? extends Activity> activityClass(String name) {
    try {
      return Class.forName(name).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** The launcher's normal start, followed to the home screen. */
  static HomeActivity home() {
    return home(new Intent(Intent.ACTION_MAIN));
  }

  /** The launcher started with the intent, followed to the home screen. */
  static HomeActivity home(Intent intent) {
    return home(intent, new ArrayList<>());
  }

  /** The same; each activity started goes to {@code built}, in order. */
  static HomeActivity home(Intent intent, List<ActivityController<? extends Activity>> built) {
    HomeActivity home = follow(intent, HomeActivity.class, built);
    assertNotNull("the launcher did not reach the home screen", home);
    return home;
  }

  /** The launcher's normal start on tab bar navigation, followed to the tab bar. */
  static TabbedActivity tabs() {
    return tabs(new ArrayList<>());
  }

  /** The same; each activity started goes to {@code built}, in order. */
  static TabbedActivity tabs(List<ActivityController<? extends Activity>> built) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("navigation", "tabbar").commit();
    TabbedActivity tabs = follow(new Intent(Intent.ACTION_MAIN), TabbedActivity.class, built);
    assertNotNull("tabbar navigation did not open the tab bar", tabs);
    return tabs;
  }

  /**
   * A new user's home, from a fresh drip state next offering the campaign: once the first-impression break is over,
   * clicks the feed's card showing the text (the whole card is its action: it holds no button) and returns the home.
   */
  static HomeActivity clickDripCard(String campaign, int textId) {
    freshDrips(campaign);
    HomeActivity home = home();
    shadowOf(Looper.getMainLooper()).idleFor(
        Duration.ofSeconds(FirebaseRemoteConfig.getInstance().getLong("drips_break_organic_first_impression")));
    String text = home.getString(textId);
    View card = Screens.find(home.getWindow().getDecorView(), TextView.class, text);
    assertNotNull("no card in the feed showing " + text, card);
    while (!(card instanceof CardView)) card = (View) card.getParent();
    assertNull("the card holds a button", Screens.find(card, Button.class));
    card.performClick();
    idle();
    return home;
  }

  /** The fragment shown in the container, which must be a {@code type}. */
  static <F extends Fragment> F shown(FragmentActivity activity, int containerId, Class<F> type) {
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(containerId);
    assertTrue("not a " + type.getSimpleName() + ": " + shown, type.isInstance(shown));
    return type.cast(shown);
  }

  /** The last fragment of the type the activity's fragment manager holds, which must be there. */
  static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
    F found = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) found = type.cast(f);
    }
    assertNotNull("no " + type.getSimpleName() + " in " + activity, found);
    return found;
  }

  /** A copy of the class-path resource in the temporary folder, under the resource's file name. */
  static File resourceFile(TemporaryFolder tmp, String resource) throws IOException {
    File file = tmp.newFile(resource.substring(resource.lastIndexOf('/') + 1));
    try (InputStream in = Host.class.getResourceAsStream(resource)) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return file;
  }

  static Map<String, Object> map(Object... keysAndValues) {
    Map<String, Object> m = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
    return m;
  }

  /** Merges the data into the user's document. */
  static void writeUser(String uid, Map<String, Object> data) {
    FirebaseFirestore.getInstance().collection("users").document(uid).set(data, SetOptions.merge());
    idle();
  }

  static DocumentSnapshot read(String path) {
    return read(FirebaseFirestore.getInstance().document(path));
  }

  static DocumentSnapshot read(DocumentReference ref) {
    Task<DocumentSnapshot> read = ref.get();
    idle();
    assertTrue(read.isSuccessful());
    return read.getResult();
  }

  static List<DocumentSnapshot> documents(Query query) {
    Task<QuerySnapshot> read = query.get();
    idle();
    return read.getResult().getDocuments();
  }
}
