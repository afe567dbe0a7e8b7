/*
 * Seeds Firestore with retailers, a product with four offers and a product with none, then opens
 * products through links and checks the comparison screen, the watchlist's deal row and the live
 * price check. Tests read the comparison's state through the adapter rows of ProspectorFragment,
 * laying out its list by hand to reach row views, and read Firestore writes back with read.
 * Reports from the price-check script are fed through the Prospector bridge with the expedition id
 * held statically in ProspectorAdapter, so each report targets the check that is running. Several
 * tests drain the activity's queue of started intents first, so the next intent read is the one
 * their tap starts.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.prospector.Prospector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browse.ProspectorAdapter;
import app.ui.ProspectorFragment;
import app.ui.WebViewFragment;
import app.ui.items.ResultViewHolder;

/**
 * A product in the database opened from its pricefinder.example link: its Firestore offers as the
 * comparison's rows, the filters, opening an offer, watching the product and the empty state; a
 * saved deal's watchlist row (promo code, social buttons, share, long press) and its alerts; the
 * price charts and retailer chips; the live price check and the local stores it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductComparisonTest {
  /**
   * Firestore instance the seed writes through; the helpers and several tests write through it
   * too.
   */
  private FirebaseFirestore db;

  @Before
  public void seed() {
    db = FirebaseFirestore.getInstance();
    // One timestamp for every seeded offer, so no offer is older than another.
    Timestamp now = new Timestamp(new Date());
    retailer("acme", "Acme", true);
    retailer("bolt", "Bolt", true);
    retailer("corner", "Corner", true);
    // The only untrusted retailer; its offer is the cheapest at 5.0 and is hidden under the
    // default filters.
    retailer("shady", "Shady", false);
    db.document("products/widget").set(map("title", "Widget Pro", "timeUpdated", now));
    // Prices: acme 19.99, bolt 14.5, corner 9.0 (used, sold through a marketplace), shady 5.0; the
    // filters below remove offers by condition, marketplace and trust.
    offer("acme-new", "acme", "Acme", 19.99, "new", false, now);
    offer("bolt-new", "bolt", "Bolt", 14.5, "new", false, now);
    offer("corner-used", "corner", "Corner", 9.0, "used", true, now);
    offer("shady-new", "shady", "Shady", 5.0, "new", false, now);
    // A product with no offers, for the empty state.
    db.document("products/lonely").set(map("title", "Lonely Gadget", "timeUpdated", now));
    // idle lets the writes settle before any test opens a product.
    idle();
  }

  private void retailer(String id, String name, boolean trusted) {
    // The isTrusted flag decides whether the default filters show the retailer's offers.
    db.document("retailers/" + id).set(map("name", name, "isTrusted", trusted));
  }

  private void offer(String id, String retailer, String name, double price, String condition, boolean marketplace,
      Timestamp time) {
    // Each offer references its retailer document, gets a URL built from the retailer id, sets
    // isNew from its condition and keeps the amount under "retailer" in a nested price map.
    db.document("products/widget/offers/" + id).set(map(
        "retailer", db.document("retailers/" + retailer), "retailerName", name,
        "URL", "https://www." + retailer + ".example/widget", "venue", "internet", "condition", condition,
        "isNew", "new".equals(condition), "isMarketplace", marketplace,
        "price", map("retailer", price, "currency", "USD"), "timeUpdated", time));
  }

  private static ProspectorFragment comparison(HomeActivity home) {
    // Idles first so the product's load and the fragment change finish before the fragment is
    // looked up in the main content.
    idle();
    return shown(home, R.id.main_content, ProspectorFragment.class);
  }

  /** The keys (retailers) of the visible offer rows, in list order. */
  private static List<String> offerRows(ProspectorFragment fragment) {
    List<String> keys = new ArrayList<>();
    // Headers, the empty state and other row kinds are skipped; only offer rows give their key.
    for (ProspectorAdapter.Row row : fragment.adapter.rows) {
      if (row.viewType == ProspectorAdapter.Row.VIEW_TYPE_OFFER) keys.add(row.key);
    }
    return keys;
  }

  private static View rowView(ProspectorFragment fragment, String key) {
    RecyclerView list = fragment.binding.recyclerView;
    // The list has no window size in the test, so it is measured and laid out by hand;
    // findViewHolderForAdapterPosition gives null for rows that were not laid out, and 1080 by
    // 5000 pixels leaves room for the rows these tests look for.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 5000);
    for (int i = 0; i < fragment.adapter.rows.size(); i++) {
      if (key.equals(fragment.adapter.rows.get(i).key)) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no view for row " + key, holder);
        return holder.itemView;
      }
    }
    // A missing key fails with the offer rows that are present.
    throw new AssertionError("no row " + key + " in " + offerRows(fragment));
  }

  @Test
  public void productLinkShowsItsOffersCheapestFirst() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    assertEquals("widget", fragment.savedItem.documentId);
    // Firestore offers are sorted by price; Shady is not a trusted retailer, so the default
    // filters (unverified retailers off) hide it.
    assertEquals(Arrays.asList("corner", "bolt", "acme"), offerRows(fragment));

    // An offer without an update time, and one whose price has no amount, are listed too.
    db.document("products/sparse").set(map("title", "Sparse"));
    // Sparse offers: acme has a 3.0 price but no timeUpdated, and bolt has a time but a price map
    // with only the currency; the product itself has no time either.
    db.document("products/sparse/offers/acme").set(map("retailer", db.document("retailers/acme"), "URL", "https://www.acme.example/sparse",
        "venue", "internet", "condition", "new", "isNew", true, "price", map("retailer", 3.0, "currency", "USD")));
    db.document("products/sparse/offers/bolt").set(map("retailer", db.document("retailers/bolt"), "URL", "https://www.bolt.example/sparse",
        "venue", "internet", "condition", "new", "isNew", true, "price", map("currency", "USD"), "timeUpdated", new Date()));
    idle();
    // Both sparse offers are listed, acme's priced one first and bolt's amount-less one after it.
    assertEquals(Arrays.asList("acme", "bolt"), offerRows(comparison(home(view("https://pricefinder.example/products/sparse")))));
  }

  @Test
  public void theUsedChipHidesUsedOffers() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    // chipFour starts checked; one click unchecks it and used offers go, taking corner (9.0) out
    // and leaving bolt then acme.
    fragment.binding.chipFour.performClick();
    idle();
    assertFalse(fragment.binding.chipFour.isChecked());
    assertEquals(Arrays.asList("bolt", "acme"), offerRows(fragment));
  }

  @Test
  public void theUnverifiedRetailersSwitchShowsUntrustedOffers() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    // getClass() throws a NullPointerException if the row is null, so a missing row fails here
    // before the cast and click.
    fragment.binding.includedSection.unverifiedRetailersRow.getClass();
    ((View) fragment.binding.includedSection.unverifiedRetailersRow).performClick();
    idle();
    // With unverified retailers on, shady is listed too, first at 5.0, ahead of corner 9.0, bolt
    // 14.5 and acme 19.99.
    assertEquals(Arrays.asList("shady", "corner", "bolt", "acme"), offerRows(fragment));
  }

  @Test
  public void openingAnOfferStartsTheRedirect() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The internal handler is chosen, so the opened intent should carry handler=internal and a
    // Custom Tabs session extra.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("url_handler", "internal").commit();
    HomeActivity home = home(view("https://pricefinder.example/products/widget"));
    ProspectorFragment fragment = comparison(home);
    // getNextStartedActivity removes each intent it returns, so the loop empties the starts made
    // while opening and the next read gives only the row's start.
    while (shadowOf(home).getNextStartedActivity() != null) { }
    rowView(fragment, "bolt").performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("no intent started", started);
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The offer is opened through a redirect whose url parameter holds the offer's Firestore path
    // and the signed-in user's uid.
    Uri redirect = started.getData();
    assertEquals("storeapp.example", redirect.getHost());
    assertEquals("/redirect", redirect.getPath());
    assertEquals("internal", redirect.getQueryParameter("handler"));
    Uri offer = Uri.parse(redirect.getQueryParameter("url"));
    assertEquals("/products/widget/offers/bolt-new", offer.getPath());
    assertEquals(FirebaseAuth.getInstance().getUid(), offer.getQueryParameter("uid"));
    // This extra is the Custom Tabs session key, which marks an in-app tab launch.
    assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
  }

  @Test
  public void watchingTheProductSavesIt() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    // chipFive is the watch chip; on an unwatched product a click writes the saved document.
    fragment.binding.chipFive.performClick();
    idle();
    DocumentSnapshot saved = read("users/" + FirebaseAuth.getInstance().getUid() + "/saved/widget");
    // exists() is false when no document was written at that path.
    assertTrue("users/{uid}/saved/widget was not written", saved.exists());
    assertEquals("product", saved.getString("type"));
    assertEquals(Boolean.TRUE, saved.getBoolean("autoSaved"));
    assertEquals("products/widget", saved.getDocumentReference("product").getPath());
  }

  @Test
  public void aProductWithoutOffersShowsTheEmptyState() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/lonely")));
    // With no offers the list has no offer rows but does have the "no_results" row, showing the
    // zero-prices intro.
    assertTrue(offerRows(fragment).isEmpty());
    View empty = rowView(fragment, "no_results");
    assertEquals(View.VISIBLE, empty.findViewById(R.id.intro_zero_prices).getVisibility());
    // A price typed with the locale's decimal separator is saved as typed: 12,50 in German is 12.5.
    Locale locale = Locale.getDefault();
    String saved = "users/" + FirebaseAuth.getInstance().getUid() + "/saved/lonely";
    // Locale.setDefault changes the default for the whole JVM, so the previous default is put back
    // in finally even when an assertion fails.
    try {
      Locale.setDefault(Locale.GERMANY);
      ((TextView) empty.findViewById(R.id.price)).setText("12,50");
      empty.findViewById(R.id.save_user_gen).performClick();
      idle();
      assertEquals(12.5, read(saved).getDouble("price"), 0.001);
      // In the US locale the comma groups thousands: "1,234.50" is saved as 1234.5.
      Locale.setDefault(Locale.US);
      ((TextView) empty.findViewById(R.id.price)).setText("1,234.50");
      empty.findViewById(R.id.save_user_gen).performClick();
      idle();
      assertEquals(1234.5, read(saved).getDouble("price"), 0.001);
    } finally {
      Locale.setDefault(locale);
    }
  }

  /** Saves the product for the signed-in user with a price-drop alert at Bolt carrying a promo code. */
  private String saveDeal() {
    // The uid from Host.signIn builds the saved document's path and is returned for the tests that
    // read it back.
    Host.onboardingShown();
    String uid = Host.signIn();
    // One alert at bolt for 14.5 USD with promo code SAVE10; the row's promo button, the alert
    // list and the in-app browser all draw on it.
    Map<String, Object> alert = map("campaign", "retailer-drop", "quality", 0.9, "gradeQuality", 0.8, "gradeString", "A",
        "retailer", db.document("retailers/bolt"), "retailerName", "Bolt", "promoCode", "SAVE10", "price", 14.5, "currency", "USD",
        "URL", "https://www.bolt.com/widget", "timeUpdated", new Date());
    // The saved document points at products/widget, so opening the row leads to the widget
    // comparison.
    db.document("users/" + uid + "/saved/widget").set(map("type", "product", "title", "Widget Pro",
        "product", db.document("products/widget"), "timeUpdated", new Date(), "alerts", Arrays.asList(alert)));
    // idle lets the write settle before the home screen builds the watchlist.
    idle();
    return uid;
  }

  /** The watchlist's deal row (a ResultViewHolder) on the home screen. */
  private static ResultViewHolder dealRow(HomeActivity home) {
    // The list is not laid out by hand here, so only positions that already have a holder are
    // found, and the first ResultViewHolder among them is taken.
    RecyclerView list = (RecyclerView) shown(home, R.id.main_content, WatchlistFragment.class).binding2.secondary;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      if (holder instanceof ResultViewHolder) return (ResultViewHolder) holder;
    }
    // The failure lists the texts in the list, to show what was there instead.
    throw new AssertionError("no deal row in the watchlist: " + Screens.texts(list));
  }

  @Test
  public void aDealRowsPromoCodeCopiesAndTheRowOpensItsComparisonWhoseAlertCopiesItAndOpensItsPage() throws Exception {
    saveDeal();
    HomeActivity home = Host.home();
    ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
    ResultViewHolder deal = dealRow(home);
    // The promo code button copies its code to the clipboard.
    deal.binding.promoCode.performClick();
    assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    // Cleared so the second copy, from the alert, is proved by itself.
    clipboard.clearPrimaryClip();

    // Tapping the row opens the saved product's comparison on the same home screen.
    deal.itemView.performClick();
    ProspectorFragment fragment = comparison(home);
    assertEquals("widget", fragment.savedItem.documentId);
    // The alerts row is found by its key "alerts" and must show the promo code as a text.
    View alerts = rowView(fragment, "alerts");
    TextView promo = Screens.find(alerts, TextView.class, "SAVE10");
    assertNotNull("the alert shows no promo code: " + Screens.texts(alerts), promo);
    promo.performClick();
    idle();
    assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    // The copy also shows a confirmation text in the window.
    assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("Copied to clipboard"));
    // Its Details button folds the details away.
    alerts.findViewById(R.id.more).performClick();
    // After Details folds the details away, the promo text is no longer shown.
    assertFalse(promo.isShown());

    // Tapping the alert opens its page in the in-app browser, with its retailer selected.
    ((ViewGroup) alerts.findViewById(R.id.alert_list)).getChildAt(0).performClick();
    // idle lets the browser fragment attach to the canvas before it is looked up.
    idle();
    WebViewFragment browser = shown(home, R.id.canvas, WebViewFragment.class);
    // The browser loads the alert's URL, and the report's retailer becomes bolt, the alert's
    // retailer.
    assertEquals("https://www.bolt.com/widget", shadowOf((WebView) browser.binding.webview).getLastLoadedUrl());
    assertEquals("bolt", fragment.viewModel.report.retailer.getValue());
  }

  @Test
  public void aDealRowsLikeDislikeAndFlagWriteItsSocialFields() throws Exception {
    String uid = saveDeal();
    HomeActivity home = Host.home();
    String path = "users/" + uid + "/saved/widget";
    // dealRow is called again for each tap so the holder used is the one bound at that moment.
    dealRow(home).binding.thumbsUp.performClick();
    idle();
    // Social fields are read by dotted path: a like sets social.like true and social.likes to 1.
    assertEquals(Boolean.TRUE, read(path).get("social.like"));
    assertEquals(1L, read(path).get("social.likes"));

    dealRow(home).binding.thumbsDown.performClick();
    idle();
    // A dislike after the like moves the counts: social.like turns false, social.dislikes becomes
    // 1 and social.likes goes back to 0.
    assertEquals(Boolean.FALSE, read(path).get("social.like"));
    assertEquals(1L, read(path).get("social.dislikes"));
    assertEquals(0L, read(path).get("social.likes"));

    // Flagging asks for a reason in a dialog before anything is written.
    dealRow(home).binding.flag.performClick();
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("flagging asks what is wrong", dialog);
    Button expired = Screens.find(dialog.getWindow().getDecorView(), Button.class, "This deal is expired");
    assertNotNull(expired);
    expired.performClick();
    idle();
    // The reason picked is stored as social.flag, and the last logged analytics event is a flag
    // with that method.
    assertEquals("expired", read(path).get("social.flag"));
    FirebaseAnalytics.LoggedEvent flag = FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
    assertEquals("flag", flag.name);
    assertEquals("expired", flag.params.getString("method"));
  }

  @Test
  public void sharingADealRowOpensTheChooserWithItsLink() throws Exception {
    saveDeal();
    HomeActivity home = Host.home();
    // Drained first so the next started intent read is the one the share button starts.
    while (shadowOf(home).getNextStartedActivity() != null) { }
    dealRow(home).binding.share.performClick();
    idle();
    Intent chooser = shadowOf(home).getNextStartedActivity();
    assertNotNull("no chooser", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the share intent in EXTRA_INTENT; its subject ends with the product title
    // and its text starts with the app's short-link address.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Widget Pro"));
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://link.storeapp.example/"));
  }

  @Test
  public void longPressingADealRowOpensItsAlertOptions() throws Exception {
    saveDeal();
    HomeActivity home = Host.home();
    while (shadowOf(home).getNextStartedActivity() != null) { }
    // The long press is consumed, so its release does not also tap the row open.
    assertTrue(dealRow(home).itemView.performLongClick());
    Intent options = shadowOf(home).getNextStartedActivity();
    assertNotNull("nothing opened", options);
    assertEquals(AlertOptionsActivity.class.getName(), options.getComponent().getClassName());
    assertEquals("widget", options.getStringExtra(AlertOptionsActivity.EXTRA_ID));
  }

  @Test
  public void thePriceChartsLoadThenFollowThePeriodAndTheAllRetailersSeries() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    WebView large = fragment.binding.webViewOne, small = fragment.binding.webViewTwo;
    // Both charts start on the same chart page before any script is run in them.
    assertEquals("https://tordera.com/chart/1/", shadowOf(large).getLastLoadedUrl());
    assertEquals("https://tordera.com/chart/1/", shadowOf(small).getLastLoadedUrl());
    // The pages finish loading: each chart gets its context and the all-retailers series.
    chartsLoaded(fragment);
    // Once loaded, the large chart's last script shows the all-retailers series, '*', with a
    // colour.
    assertTrue(shadowOf(large).getLastEvaluatedJavascript(),
        shadowOf(large).getLastEvaluatedJavascript().startsWith("showRetailer('*', '#"));

    // chipTwo opens the period choices; months6 picks six months, which relabels the chip and
    // sends a new context to the chart.
    fragment.binding.chipTwo.performClick();
    fragment.binding.includedBinding.months6.performClick();
    idle();
    assertEquals("6 months", fragment.binding.chipTwo.getText().toString());
    // The expected start of the range is six months before today, formatted as the script writes
    // it.
    Calendar from = Calendar.getInstance();
    from.add(Calendar.MONTH, -6);
    String script = shadowOf(large).getLastEvaluatedJavascript();
    assertTrue(script, script.startsWith("setContext('compare', 'widget', "));
    // In SimpleDateFormat two single quotes give one literal quote, so the pattern yields the date
    // wrapped in single quotes, as it appears among the script's arguments.
    assertTrue(script, script.contains(new SimpleDateFormat("''yyyy-MM-dd''", Locale.US).format(from.getTime())));

    // chipOne's state is read first because one click toggles it: a checked chip hides the '*'
    // series after the click and an unchecked one shows it.
    boolean shown = fragment.binding.chipOne.isChecked();
    fragment.binding.chipOne.performClick();
    idle();
    script = shadowOf(large).getLastEvaluatedJavascript();
    assertTrue(script, script.startsWith(shown ? "hideRetailer('*');" : "showRetailer('*', "));
  }

  @Test
  public void theThirdPartyAndUnverifiedPricesSwitchesHideTheirOffersAndTheHeaderCountsThem() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    ((View) fragment.binding.includedSection.thirdPartyRow).performClick();
    // Hiding third-party prices drops corner, the only marketplace offer.
    idle();
    // Corner sells through a marketplace.
    assertEquals(Arrays.asList("bolt", "acme"), offerRows(fragment));
    // The online header shows shown offers of all offers and the lowest price: 2 of 4 with bolt
    // and acme left, and $5.00, which matches shady's price although its row is hidden.
    assertEquals(Arrays.asList("Online", "2 of 4 \u30fb $5.00"), Screens.texts(rowView(fragment, "header_online")));

    // Offers from the database are unverified prices: the switch hides them all, and the empty
    // state says prices are hidden.
    ((View) fragment.binding.includedSection.unverifiedPricesRow).performClick();
    // Every seeded offer counts as an unverified price, so this switch empties the list.
    idle();
    assertTrue(offerRows(fragment).isEmpty());
    View empty = rowView(fragment, "no_results");
    // The empty state now shows the hidden-prices intro in place of the zero-prices one.
    assertEquals(View.VISIBLE, empty.findViewById(R.id.intro_hidden_prices).getVisibility());
    assertEquals(View.GONE, empty.findViewById(R.id.intro_zero_prices).getVisibility());
  }

  @Test
  public void theWatchChipOfAWatchedProductOpensItsAlertOptions() throws Exception {
    // A saved deal for the widget makes the product watched, so the watch chip reads "Watching"
    // and opens the alert options instead of saving.
    saveDeal();
    HomeActivity home = home(view("https://pricefinder.example/products/widget"));
    ProspectorFragment fragment = comparison(home);
    assertEquals("Watching", fragment.binding.chipFive.getText().toString());
    while (shadowOf(home).getNextStartedActivity() != null) { }
    fragment.binding.chipFive.performClick();
    Intent options = shadowOf(home).getNextStartedActivity();
    assertNotNull("nothing opened", options);
    assertEquals(AlertOptionsActivity.class.getName(), options.getComponent().getClassName());
    assertEquals("widget", options.getStringExtra(AlertOptionsActivity.EXTRA_ID));

    // An alert without a price, opened from its offer's link, opens the saved product too.
    db.document("users/" + FirebaseAuth.getInstance().getUid() + "/saved/widget").set(map("type", "product",
        "title", "Widget Pro", "product", db.document("products/widget"), "alerts", Arrays.asList(map(
            "campaign", "now-in-stock", "offer", db.document("products/widget/offers/bolt-new"), "URL", "https://www.bolt.com/widget"))));
    // The saved document is overwritten with one alert that has no price and points at the bolt
    // offer.
    idle();
    // Opening that offer's own link still resolves to the saved product, whose id is widget.
    assertEquals("widget", comparison(home(view("https://pricefinder.example/products/widget/offers/bolt-new"))).savedItem.documentId);
  }

  @Test
  public void withTheInAppHandlerAnOfferOpensInTheInAppBrowser() throws Exception {
    // This test writes no url_handler; with that, the redirect carries handler=custom and loads in
    // the WebView on the canvas.
    HomeActivity home = home(view("https://pricefinder.example/products/widget"));
    ProspectorFragment fragment = comparison(home);
    while (shadowOf(home).getNextStartedActivity() != null) { }
    rowView(fragment, "bolt").performClick();
    idle();
    // No intent leaves the activity for the offer.
    assertNull("the offer left the app", shadowOf(home).getNextStartedActivity());
    WebViewFragment browser = shown(home, R.id.canvas, WebViewFragment.class);
    Uri redirect = Uri.parse(shadowOf((WebView) browser.binding.webview).getLastLoadedUrl());
    assertEquals("storeapp.example", redirect.getHost());
    assertEquals("custom", redirect.getQueryParameter("handler"));
    assertEquals("/products/widget/offers/bolt-new", Uri.parse(redirect.getQueryParameter("url")).getPath());
  }

  /** Opens a product that has a barcode, so its comparison starts a live price check. */
  private ProspectorFragment openBarcodeProduct(HomeActivity[] home, String id, long barcode) throws Exception {
    // The barcode stored under ids.barcode is what makes the comparison start a live check.
    db.document("products/" + id).set(map("title", "Gizmo", "ids", map("barcode", barcode), "timeUpdated", new Date()));
    idle();
    // The home screen goes back to the caller through the one-element array, since the method
    // returns the fragment.
    home[0] = home(view("https://pricefinder.example/products/" + id));
    ProspectorFragment fragment = comparison(home[0]);
    // expeditionIds maps the barcode, as its decimal string, to the check's id, and that id must
    // also be the current expeditionId.
    String expedition = ProspectorAdapter.expeditionIds.get(Long.toString(barcode));
    assertNotNull("no price check started for the barcode", expedition);
    assertEquals(expedition, ProspectorAdapter.expeditionId);
    return fragment;
  }

  /** The prospector script's report for the current price check, as it hands it to its "Android" bridge. */
  private static void scriptReports(float progress, String sections) {
    // The report holds the current expedition id, the progress and an items array made of the
    // given sections; idle then lets the list rebuild.
    new Prospector().expeditionUpdated("{\"identifierExpedition\": \"" + ProspectorAdapter.expeditionId
        + "\", \"progressPercentage\": " + progress + ", \"items\": [" + sections + "]}");
    idle();
  }

  @Test
  public void aBarcodeProductsLivePriceCheckShowsTheScriptsOffersAsTheyCome() throws Exception {
    HomeActivity[] home = new HomeActivity[1];
    ProspectorFragment fragment = openBarcodeProduct(home, "gizmo", 5901234123457L);
    // One internet section with a bolt offer at $7.00, whose redirect link encodes the retailer's
    // page in its url parameter.
    String online = "{\"identifier\": \"section-internet\", \"children\": [{\"identifier\": \"bolt-1\", \"headline\": \"Bolt\","
        + " \"cost\": \"$7.00\", \"URL\": \"https://storeapp.example/redirect?url=https%3A%2F%2Fwww.bolt.com%2Fgizmo\"}]}";
    scriptReports(0.5f, online);
    // A progress of 0.5 shows as 50 on the indicator.
    assertEquals(50, fragment.binding.progressIndicator.getProgress());
    assertEquals(Arrays.asList("bolt"), offerRows(fragment));
    assertTrue(Screens.texts(rowView(fragment, "bolt")).contains("$7.00"));

    // With unverified retailers shown, an offer whose link names no retailer is listed, and the
    // reports after it still update the list.
    ((View) fragment.binding.includedSection.unverifiedRetailersRow).performClick();
    // The same section gains a second offer whose redirect has no url parameter, so no retailer
    // can be named.
    scriptReports(0.75f, online.replace("}]}", "}, {\"identifier\": \"other-1\", \"headline\": \"Other\","
        + " \"cost\": \"$9.00\", \"URL\": \"https://storeapp.example/redirect\"}]}"));
    // That offer's row has a null key and comes after bolt.
    assertEquals(Arrays.asList("bolt", null), offerRows(fragment));
    // A complete report at 1.0 resets the indicator to 0 and replaces bolt's price with $6.00.
    scriptReports(1.0f, online.replace("$7.00", "$6.00"));
    assertEquals(0, fragment.binding.progressIndicator.getProgress());
    assertTrue(Screens.texts(rowView(fragment, "bolt")).contains("$6.00"));
  }

  @Test
  public void theLocalSectionAsksForLocationThenShowsTheStoresWhoseTapOpensDirections() throws Exception {
    HomeActivity[] home = new HomeActivity[1];
    ProspectorFragment fragment = openBarcodeProduct(home, "doohickey", 4006381333948L);
    // The current check's id, to show that granting location starts a new one.
    String before = ProspectorAdapter.expeditionId;
    // The local section first shows a location_permission row, whose button asks for fine location
    // only.
    rowView(fragment, "location_permission").findViewById(R.id.enable_location).performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(home[0]).getLastRequestedPermission();
    assertNotNull("no permission asked", request);
    assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));

    // The user allows it and the device has a fix: a new price check starts from there.
    shadowOf(home[0].getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // The fix is set as a system property before the result is delivered, and cleared in finally
    // along with the stored coordinates so later tests start without them.
    System.setProperty("location.fix", "40.75,-73.99");
    try {
      // The permission result is delivered by hand with the request's own code and permissions.
      home[0].onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          new int[] {PackageManager.PERMISSION_GRANTED});
      idle();
      SharedPreferences stored = home[0].getSharedPreferences("TordeRa", Context.MODE_PRIVATE);
      // The fix's latitude, 40.75, is saved in the app's private preferences.
      assertEquals(40.75f, stored.getFloat("lat", 0), 0.001f);
      assertNotEquals(before, ProspectorAdapter.expeditionId);

      // As the reports change the store's addresses, its row shows just the current ones.
      for (String[] addresses : new String[][] {{"1 Elm St", "2 Oak Ave"}, {"1 Elm St"}, {"1 Elm St", "2 Oak Ave"}, {}}) {
        // Each round reports the store with the given addresses as children: both, one, both
        // again, then none.
        List<String> children = new ArrayList<>();
        for (String address : addresses) {
          children.add("{\"identifier\": \"" + address + "\", \"metadata\": {\"address\": \"" + address + "\"}}");
        }
        scriptReports(0.5f, "{\"identifier\": \"section-brick-and-mortar\", \"children\": [{\"identifier\": \"corner-shop\","
            + " \"headline\": \"Corner Shop\", \"children\": [" + String.join(", ", children) + "]}]}");
        List<String> shown = Screens.texts(rowView(fragment, "corner-shop"));
        // The count shown is 2 when "2 Oak Ave" is present, else 1 when "1 Elm St" is, else 0, so
        // a dropped address must disappear and a returned one come back.
        assertEquals(shown.toString(), addresses.length, shown.contains("2 Oak Ave") ? 2 : shown.contains("1 Elm St") ? 1 : 0);
      }

      // The final report gives the store a price and a directions link.
      scriptReports(1.0f, "{\"identifier\": \"section-brick-and-mortar\", \"children\": [{\"identifier\": \"corner-shop\","
          + " \"headline\": \"Corner Shop\", \"cost\": \"$8.00\","
          + " \"URL\": \"https://www.google.com/maps/dir/?api=1&destination=Corner+Shop\"}]}");
      View store = rowView(fragment, "corner-shop");
      assertTrue(Screens.texts(store).toString(), Screens.texts(store).containsAll(Arrays.asList("Corner Shop", "$8.00")));
      while (shadowOf(home[0]).getNextStartedActivity() != null) { }
      store.performClick();
      Intent directions = shadowOf(home[0]).getNextStartedActivity();
      assertNotNull("the store opened nothing", directions);
      // The tap opens a map search for the store's name instead of the directions link that the
      // report carried.
      assertEquals("https://www.google.com/maps/search/?api=1&query=Corner+Shop", directions.getDataString());
    } finally {
      System.clearProperty("location.fix");
      // lat and lon are removed so a later test does not start with a stored location.
      home[0].getSharedPreferences("TordeRa", Context.MODE_PRIVATE).edit().remove("lat").remove("lon").commit();
    }
  }

  /** The chart pages finish loading, as the WebViews tell their clients. */
  private static void chartsLoaded(ProspectorFragment fragment) {
    // Robolectric's WebView loads no page, so onPageFinished is called on each chart's client by
    // hand, small chart first.
    for (WebView chart : Arrays.asList(fragment.binding.webViewTwo, fragment.binding.webViewOne)) {
      shadowOf(chart).getWebViewClient().onPageFinished(chart, "https://tordera.com/chart/1/");
    }
    idle();
  }

  @Test
  public void aRetailerChipShowsItsSeriesOnTheChartsAndItsCloseIconRemovesIt() throws Exception {
    ProspectorFragment fragment = comparison(home(view("https://pricefinder.example/products/widget")));
    chartsLoaded(fragment);
    // Three seconds on, the next rebuild of the list (here: used offers hidden) picks the retailers
    // to chart: the cheapest one shown.
    fragment.adapter.lastRefreshMillis -= 3000;
    // Unchecking the used chip triggers that rebuild.
    fragment.binding.chipFour.performClick();
    idle();
    Chip chip = null;
    // The chip for bolt is found by its label among the retailer chips.
    for (int i = 0; i < fragment.binding.retailerChips.getChildCount(); i++) {
      View child = fragment.binding.retailerChips.getChildAt(i);
      if ("Bolt".equals(((Chip) child).getText().toString())) chip = (Chip) child;
    }
    assertNotNull("no retailer chip: " + Screens.texts(fragment.binding.retailerChips), chip);
    WebView large = fragment.binding.webViewOne;

    chip.performClick();
    idle();
    String script = shadowOf(large).getLastEvaluatedJavascript();
    // The click may check or uncheck the chip: if checked, the script shows bolt with a six-digit
    // hex colour and its price 14.5, trailing zeros allowed; if unchecked, it hides bolt.
    assertTrue(script, chip.isChecked() ? script.matches("showRetailer\\('bolt', '#[0-9A-F]{6}', 14\\.50+\\);")
        : script.equals("hideRetailer('bolt');"));

    // The close icon removes the chip and hides bolt's series whatever the chip's checked state
    // was.
    chip.performCloseIconClick();
    idle();
    // indexOfChild gives -1 once the chip is no longer a child of the group.
    assertEquals(-1, fragment.binding.retailerChips.indexOfChild(chip));
    assertEquals("hideRetailer('bolt');", shadowOf(large).getLastEvaluatedJavascript());
  }

  @Test
  public void withTheExternalHandlerAnOfferOpensInTheBrowserApp() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("url_handler", "external").commit();
    HomeActivity home = home(view("https://pricefinder.example/products/widget"));
    ProspectorFragment fragment = comparison(home);
    while (shadowOf(home).getNextStartedActivity() != null) { }
    rowView(fragment, "acme").performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("no intent started", started);
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The external handler opens the redirect as a plain view intent with handler=external and the
    // acme offer's path.
    assertEquals("external", started.getData().getQueryParameter("handler"));
    assertEquals("/products/widget/offers/acme-new", Uri.parse(started.getData().getQueryParameter("url")).getPath());
    // With no Custom Tabs session extra, the intent goes to the browser app rather than an in-app
    // tab.
    assertFalse(started.hasExtra("android.support.customtabs.extra.SESSION"));
  }
}
