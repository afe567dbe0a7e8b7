/*
 * Robolectric tests of the home screen's in-app browser, the hand-off to a retailer's app, the
 * lookup of retailer pages to products, and product sharing. Most tests open a page by setting the
 * url in the home screen's ComparisonViewModel, through browse. Because Robolectric loads no page,
 * they then call the WebView's clients directly: shouldOverrideUrlLoading for navigations, the
 * chrome client for progress, and the view's key listener for the back key. DeeplinkUtils holds
 * static hand-off state (times, packages, domains), which clearHandOffs resets before each test so
 * one test's hand-off cannot hold back another's. Firestore documents and remote-config defaults
 * are written and committed with idle before the screen opens, so lookups and hand-offs can see
 * them.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.services.ShareBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.auth.DeeplinkUtils;
import app.browse.ProspectorAdapter;
import app.ui.ProspectorFragment;
import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/**
 * The in-app browser on a retailer page (button and intent links, progress, back key), leaving for
 * the retailer's app (at once or through the once-a-day notification), the reverse lookup of a
 * retailer page to its product, and sharing a product through its link and the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserShareTest {
  /**
   * Its host is the domain that deeplinkConfig marks for hand-off to the retailer's app.
   */
  private static final String PAGE = "https://www.acme.com/widget-pro";

  @Before
  public void clearHandOffs() {
    DeeplinkUtils.lastDeeplinkTimes.clear();
    DeeplinkUtils.deeplinkPackages = null;
    DeeplinkUtils.deeplinkDomains = null;
  }

  /** Opens the page in the home screen's in-app browser and returns the browser fragment. */
  private static WebViewFragment browse(HomeActivity home, String url) {
    // The browser follows the view model's url; setting it and idling lets the screen put the
    // browser fragment in the canvas.
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    viewModel.browser.url.setValue(url);
    idle();
    return Host.shown(home, R.id.canvas, WebViewFragment.class);
  }

  private static void deeplinkConfig() {
    // The JSON maps a retailer key to its app package and to the domains that hand off to it; only
    // defaults are set, nothing is fetched.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(
        map("deeplinks", "{\"acme\": {\"android\": \"com.acme.shopping\", \"domains\": [\"www.acme.com\"]}}"));
  }

  @Test
  public void aRetailerPageLoadsInTheInAppBrowserWithItsHostInTheOmnibar() {
    HomeActivity home = home();
    WebViewFragment browser = browse(home, PAGE);
    WebView webView = (WebView) browser.binding.webview;
    assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    // The omnibar shows the bare host, so the texts under the decor view must include it.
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
    // The noted page is kept in the view model's search state for the later hand-off.
    assertEquals(PAGE, viewModel.search.deeplinkUrl.getValue());
    // Drains the activities started while opening the screen, so the next read sees only the
    // hand-off.
    while (shadowOf(home).getNextStartedActivity() != null) { }

    // Called directly, the exit hand-off starts the retailer's app for the noted page.
    DeeplinkUtils.tryDeeplinkOnExit(home, true);
    Intent app = shadowOf(home).getNextStartedActivity();
    assertNotNull("nothing left for the retailer's app", app);
    assertEquals(Intent.ACTION_VIEW, app.getAction());
    assertEquals(PAGE, app.getDataString());
    // BROWSABLE together with FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the view intent resolve only
    // to an app that is not a browser.
    assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
    assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER) != 0);
  }

  @Test
  public void leavingTheAppOnARetailerPageOffersItsAppOnceADay() {
    List<ActivityController<? extends Activity>> built = new ArrayList<>();
    HomeActivity home = home(new Intent(Intent.ACTION_MAIN), built);
    // The home screen's controller, to stop it as the host does when the user leaves the app.
    ActivityController<? extends Activity> shown = built.get(built.size() - 1);
    deeplinkConfig();
    WebViewFragment browser = browse(home, PAGE);
    // Reports the navigation so the page is noted for hand-off before the app is left.
    WebViewFragment.handleUri(browser, Uri.parse(PAGE));
    NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

    // The user leaves the app on the retailer's page.
    shown.pause().stop();
    idle();
    // Leaving posts exactly one notification, id 888, asking whether to continue in the retailer's
    // app.
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    assertNotNull(shadowOf(notifications).getNotification(888));
    assertEquals("Continue in the Acme app?",
        shadowOf(shadowOf(notifications).getNotification(888)).getContentTitle().toString());

    // After cancelling, a second leave on the same day posts nothing: the once-a-day limit holds
    // the offer back.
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
    FirebaseFirestore.getInstance().document("products/widget").set(map("title", "Widget Pro"));
    idle();
    // An app that takes shared text.
    ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
    // Registers an activity that takes text/plain sends, so the package manager has a share target
    // to resolve.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(messenger);
    IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // addDataType throws a checked exception on a malformed MIME type; it is rethrown as an
    // AssertionError so the test fails instead of declaring it.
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

    // The receiver starts the chooser from the application, so the started activity is read from
    // the application's shadow.
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertNotNull("no chooser", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The subject ends with the product title read from Firestore, and the text is a short link
    // under the link domain rather than the page's own URL.
    assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Widget Pro"));
    String link = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(link, link.startsWith("https://link.storeapp.example/"));
  }

  @Test
  public void aButtonLinkLoadsItsFallbackPageAndAnIntentLinkStartsItsApp() {
    HomeActivity home = home();
    WebView webView = (WebView) browse(home, PAGE).binding.webview;
    WebViewClient client = shadowOf(webView).getWebViewClient();
    while (shadowOf(home).getNextStartedActivity() != null) { }

    // The page follows a bttn.io button link: its browser fallback page is loaded in its place.
    String fallback = "https://www.acme.com/widget-pro?ref=button";
    // true means the client handled the URL itself: the button link is not loaded, and its decoded
    // browser_fallback_url parameter is loaded instead.
    assertTrue(client.shouldOverrideUrlLoading(webView,
        "https://acme.bttn.io/widget?btn_ref=x&browser_fallback_url=" + Uri.encode(fallback)));
    assertEquals(fallback, shadowOf(webView).getLastLoadedUrl());

    // An intent: link is not loaded but started.
    String intentLink = "intent://widget-pro#Intent;scheme=acme;package=com.acme.shopping;end";
    // The intent URI is parsed into a view intent with the given scheme and package; the last
    // loaded page stays the fallback, so the link itself was never loaded.
    assertTrue(client.shouldOverrideUrlLoading(webView, intentLink));
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("the intent link started nothing", started);
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("acme://widget-pro", started.getDataString());
    assertEquals("com.acme.shopping", started.getPackage());
    assertEquals(fallback, shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void thePagesLoadProgressShowsOnTheProgressBarUntilItIsDone() {
    HomeActivity home = home();
    WebViewFragment browser = browse(home, PAGE);
    WebView webView = (WebView) browser.binding.webview;
    LinearProgressIndicator progress = (LinearProgressIndicator) browser.binding.progressIndicator;
    // Plays the engine reporting 40% loaded.
    shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
    idle();
    assertEquals(View.VISIBLE, progress.getVisibility());
    assertEquals(40, progress.getProgress());
    shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
    idle();
    // At 100 the bar is reset to 0 and hidden.
    assertEquals(0, progress.getProgress());
    assertFalse(progress.isShown());
  }

  /**
   * The back key released on the page: the view hands it to its key listener (Robolectric's WebView
   * does not dispatch keys itself).
   */
  private static void backKey(WebView webView) {
    // View keeps its key listener in private fields with no getter, so both are read by
    // reflection; the field names must match the platform's View class.
    Object listeners = ReflectionHelpers.getField(webView, "mListenerInfo");
    View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
    keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    idle();
  }

  @Test
  public void theBackKeyGoesBackInThePagesHistoryThenClosesTheBrowser() {
    HomeActivity home = home();
    WebViewFragment browser = browse(home, PAGE);
    WebView webView = (WebView) browser.binding.webview;
    // The user lowers the sheet to read the page and follows a link on it.
    com.zalvaza.tordera.views.BottomSheetBehavior.P(home.findViewById(R.id.bottom_sheet))
        .setState(BottomSheetBehavior.STATE_COLLAPSED);
    idle();
    // Two entries leave one step of history behind the current page, so canGoBack is true.
    shadowOf(webView).pushEntryToHistory(PAGE);
    shadowOf(webView).pushEntryToHistory("https://www.acme.com/widget-pro/reviews");
    assertTrue(webView.canGoBack());

    backKey(webView);
    // One goBack call, and the view model's url is still PAGE, so the browser stays open.
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
    assertEquals(PAGE, home.viewModel.browser.url.getValue());

    while (webView.canGoBack()) webView.goBack();
    backKey(webView);
    // Closing clears the url and puts the scanner back in the canvas.
    assertNull(home.viewModel.browser.url.getValue());
    assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.canvas) instanceof ScannerFragment);
  }

  @Test
  public void aRetailerPageReachedFromAComparisonIsLookedUpToItsProductByRouteOrOfferLink() {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    db.document("products/widget").set(map("title", "Widget Pro"));
    // Dash's product pages carry its product number, which the gadget's ids list.
    db.document("retailers/dash").set(map("name", "Dash", "isTrusted", true,
        "routes", Arrays.asList(map("regex", "/p/(\\d+)"))));
    db.document("products/gadget").set(map("title", "Gadget", "ids", map("dash", "1234", "barcode", 4006381333955L)));
    // The workbench's Dash offer links to a page no route reads; the gadget's Eve offer comes
    // before it by path, after it by link.
    db.document("products/gadget/offers/eve").set(map("URL", "https://www.eve.com/gadget"));
    db.document("products/workbench").set(map("title", "Workbench", "ids", map("barcode", 4006381333931L)));
    db.document("products/workbench/offers/dash").set(map("URL", "https://www.dash.com/tools/workbench"));
    idle();
    // A product link opens the widget's comparison with a browser in the canvas beneath it.
    HomeActivity home = home(Host.view("https://pricefinder.example/products/widget"));
    idle();
    ProspectorFragment comparison = Host.shown(home, R.id.main_content, ProspectorFragment.class);
    WebView webView = (WebView) Host.shown(home, R.id.canvas, WebViewFragment.class).binding.webview;

    // The in-app browser's page leads on to Dash's page for the gadget.
    assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.dash.com/p/1234/gadget"));
    idle();
    // 1234 is the gadget's dash id, so both the comparison and its chart switch to the gadget.
    assertEquals("gadget", comparison.savedItem.documentId);
    assertEquals("gadget", comparison.chartController.productId);
    assertEquals("Identified!", home.viewModel.message.getValue());
    // The gadget's live price check starts on its barcode.
    assertTrue(ProspectorAdapter.expeditionIds.containsKey("4006381333955"));

    // A page that the workbench's offer link begins: the workbench (the offer's product).
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.dash.com/tools/workbench?ref=home");
    idle();
    assertEquals("workbench", comparison.savedItem.documentId);
    assertEquals("workbench", comparison.chartController.productId);
    // The workbench's barcode starts its own price check, as the gadget's did.
    assertTrue(ProspectorAdapter.expeditionIds.containsKey("4006381333931"));

    // A page that matches nothing leaves the comparison on the workbench.
    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.dash.com/help");
    idle();
    // An unmatched page changes nothing rather than clearing the comparison.
    assertEquals("workbench", comparison.savedItem.documentId);
    assertEquals("workbench", comparison.chartController.productId);
  }

  /** The retailers of the offer rows of the comparison shown. */
  private static List<String> offers(HomeActivity home) {
    List<String> rows = new ArrayList<>();
    // Keeps only the offer rows' keys, in adapter order; rows of any other type are skipped.
    for (ProspectorAdapter.Row row : Host.shown(home, R.id.main_content, ProspectorFragment.class).adapter.rows) {
      if (row.viewType == ProspectorAdapter.Row.VIEW_TYPE_OFFER) rows.add(row.key);
    }
    return rows;
  }

  @Test
  public void aRetailerPageBrowsedFromTheHomeOpensItsComparisonWithThatProductsOffers() {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    // One timestamp for every offer, so none is older than another.
    Timestamp now = new Timestamp(new Date());
    db.document("retailers/acmetools").set(map("name", "Acme Tools", "isTrusted", true));
    db.document("retailers/boltmart").set(map("name", "BoltMart", "isTrusted", true));
    db.document("products/saw3").set(map("title", "Circular Saw 3000"));
    // The saw's only offer is acmetools' at 129.0 USD, which is shown as $129.00.
    db.document("products/saw3/offers/acmetools").set(map("retailer", db.document("retailers/acmetools"),
        "retailerName", "Acme Tools", "URL", "https://www.acmetools.com/saws/circular-3000", "venue", "internet",
        "condition", "new", "isNew", true, "price", map("retailer", 129.0, "currency", "USD"), "timeUpdated", now));
    db.document("products/drill7").set(map("title", "Cordless Drill 18V"));
    db.document("products/drill7/offers/boltmart").set(map("retailer", db.document("retailers/boltmart"),
        "retailerName", "BoltMart", "URL", "https://www.boltmart.com/drill7", "venue", "internet",
        "condition", "new", "isNew", true, "price", map("retailer", 79.5, "currency", "USD"), "timeUpdated", now));
    db.document("products/drill7/offers/acmetools").set(map("retailer", db.document("retailers/acmetools"),
        "retailerName", "Acme Tools", "URL", "https://www.acmetools.com/p/12345", "venue", "internet",
        "condition", "new", "isNew", true, "price", map("retailer", 89.0, "currency", "USD"), "timeUpdated", now));
    // acmetools' domain is set up for hand-off, as in deeplinkConfig.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(
        map("deeplinks", "{\"acmetools\": {\"android\": \"com.acmetools.app\", \"domains\": [\"www.acmetools.com\"]}}"));
    idle();
    // A text share of the retailer's home page opens the browser on that page.
    HomeActivity home = home(new Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "https://www.acmetools.com/"));
    idle();
    WebView webView = (WebView) Host.shown(home, R.id.canvas, WebViewFragment.class).binding.webview;
    WebViewClient client = shadowOf(webView).getWebViewClient();

    // The saw offer's URL is a prefix of this page (only the query is added), so saw3 is shown
    // with its one acmetools offer.
    client.shouldOverrideUrlLoading(webView, "https://www.acmetools.com/saws/circular-3000?ref=home");
    idle();
    assertEquals("saw3", Host.shown(home, R.id.main_content, ProspectorFragment.class).savedItem.documentId);
    assertEquals(Arrays.asList("acmetools"), offers(home));
    List<String> texts = Screens.texts(home.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains("$129.00"));

    // An exact match of drill7's acmetools offer; both of drill7's offers are listed, boltmart
    // first.
    client.shouldOverrideUrlLoading(webView, "https://www.acmetools.com/p/12345");
    idle();
    assertEquals("drill7", Host.shown(home, R.id.main_content, ProspectorFragment.class).savedItem.documentId);
    assertEquals(Arrays.asList("boltmart", "acmetools"), offers(home));

    // Back closes the comparison but keeps the same WebView in the canvas, so browsing carries on
    // from the page.
    home.getOnBackPressedDispatcher().onBackPressed();
    idle();
    assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProspectorFragment);
    assertEquals(webView, Host.shown(home, R.id.canvas, WebViewFragment.class).binding.webview);

    // A page that matches no product opens a comparison with no offers.
    client.shouldOverrideUrlLoading(webView, "https://www.acmetools.com/help");
    idle();
    assertEquals(new ArrayList<String>(), offers(home));
  }
}
