package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.services.ShareBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.auth.DeeplinkUtils;
import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/**
 * The in-app browser on a retailer page, leaving for the retailer's app (at once or through the
 * once-a-day notification), and sharing a product through its link and the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserShareTest {
  private static final String PAGE = "https://www.acme.com/widget-pro";

  @Before
  public void clearHandOffs() {
    DeeplinkUtils.lastDeeplinkTimes.clear();
    DeeplinkUtils.deeplinkPackages = null;
    DeeplinkUtils.deeplinkDomains = null;
  }

  /** The home screen home() started, to stop it as the host does when the user leaves the app. */
  private static ActivityController<? extends Activity> shown;

  private static HomeActivity home() {
    List<ActivityController<? extends Activity>> built = new ArrayList<>();
    HomeActivity home = follow(new Intent(Intent.ACTION_MAIN), HomeActivity.class, built);
    assertNotNull("the launcher did not reach the home screen", home);
    shown = built.get(built.size() - 1);
    return home;
  }

  /** Opens the page in the home screen's in-app browser and returns the browser fragment. */
  private static WebViewFragment browse(HomeActivity home, String url) {
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    viewModel.browser.url.setValue(url);
    idle();
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof WebViewFragment) return (WebViewFragment) f;
    }
    throw new AssertionError("no in-app browser shown");
  }

  private static void deeplinkConfig() {
    Map<String, Object> config = new HashMap<>();
    config.put("deeplinks", "{\"acme\": {\"android\": \"com.acme.shopping\", \"domains\": [\"www.acme.com\"]}}");
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
  }

  @Test
  public void aRetailerPageLoadsInTheInAppBrowserWithItsHostInTheOmnibar() {
    HomeActivity home = home();
    WebViewFragment browser = browse(home, PAGE);
    WebView webView = (WebView) browser.binding.webview;
    assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    List<String> texts = Screens.texts(home.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains("www.acme.com"));
  }

  @Test
  public void aDeeplinkDomainLeavesForTheRetailersApp() {
    HomeActivity home = home();
    deeplinkConfig();
    WebViewFragment browser = browse(home, PAGE);
    // The page's navigation reaches the client: a deep-link domain is noted and still loaded.
    assertFalse(WebViewFragment.handleUri(browser, Uri.parse(PAGE)));
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    assertEquals(PAGE, viewModel.search.deeplinkUrl.getValue());
    while (shadowOf(home).getNextStartedActivity() != null) { }

    DeeplinkUtils.tryDeeplinkOnExit(home, true);
    Intent app = shadowOf(home).getNextStartedActivity();
    assertNotNull("nothing left for the retailer's app", app);
    assertEquals(Intent.ACTION_VIEW, app.getAction());
    assertEquals(PAGE, app.getDataString());
    assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
    assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER) != 0);
  }

  @Test
  public void leavingTheAppOnARetailerPageOffersItsAppOnceADay() {
    HomeActivity home = home();
    deeplinkConfig();
    WebViewFragment browser = browse(home, PAGE);
    WebViewFragment.handleUri(browser, Uri.parse(PAGE));
    NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

    // The user leaves the app on the retailer's page.
    shown.pause().stop();
    idle();
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    assertNotNull(shadowOf(notifications).getNotification(888));
    assertEquals("Continue in the Acme app?",
        shadowOf(shadowOf(notifications).getNotification(888)).getContentTitle().toString());

    notifications.cancelAll();
    shown.restart().resume();
    idle();
    shown.pause().stop();
    idle();
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
  }

  @Test
  public void sharingAProductBuildsItsLinkAndOpensTheChooser() {
    Application app = RuntimeEnvironment.getApplication();
    Map<String, Object> product = new HashMap<>();
    product.put("title", "Widget Pro");
    FirebaseFirestore.getInstance().document("products/widget").set(product);
    idle();
    // An app that takes shared text.
    ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
    IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    try {
      filter.addDataType("text/plain");
    } catch (IntentFilter.MalformedMimeTypeException e) {
      throw new AssertionError(e);
    }
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(messenger, filter);

    // The Custom Tab's Share action sends this broadcast with the page's link.
    app.sendBroadcast(new Intent(app, ShareBroadcastReceiver.class)
        .setData(Uri.parse("https://pricefinder.example/products/widget")));
    idle();

    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertNotNull("no chooser", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Widget Pro"));
    String link = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(link, link.startsWith("https://link.storeapp.example/"));
  }
}
