package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.ProspectorAdapter;
import app.ui.ProspectorFragment;

/**
 * A product in the database opened from its pricefinder.example link: its Firestore offers as the
 * comparison's rows, the filters, opening an offer, watching the product and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductComparisonTest {
  private FirebaseFirestore db;

  @Before
  public void seed() {
    db = FirebaseFirestore.getInstance();
    Timestamp now = new Timestamp(new Date());
    retailer("acme", "Acme", true);
    retailer("bolt", "Bolt", true);
    retailer("corner", "Corner", true);
    retailer("shady", "Shady", false);
    db.document("products/widget").set(map("title", "Widget Pro", "timeUpdated", now));
    offer("acme-new", "acme", "Acme", 19.99, "new", false, now);
    offer("bolt-new", "bolt", "Bolt", 14.5, "new", false, now);
    offer("corner-used", "corner", "Corner", 9.0, "used", true, now);
    offer("shady-new", "shady", "Shady", 5.0, "new", false, now);
    db.document("products/lonely").set(map("title", "Lonely Gadget", "timeUpdated", now));
    idle();
  }

  private void retailer(String id, String name, boolean trusted) {
    db.document("retailers/" + id).set(map("name", name, "isTrusted", trusted));
  }

  private void offer(String id, String retailer, String name, double price, String condition, boolean marketplace,
      Timestamp time) {
    db.document("products/widget/offers/" + id).set(map(
        "retailer", db.document("retailers/" + retailer), "retailerName", name,
        "URL", "https://www." + retailer + ".example/widget", "venue", "internet", "condition", condition,
        "isNew", "new".equals(condition), "isMarketplace", marketplace,
        "price", map("retailer", price, "currency", "USD"), "timeUpdated", time));
  }

  /** Starts the launcher with the link and follows the activities it starts to the home screen. */
  private static HomeActivity open(String link) throws Exception {
    HomeActivity home = follow(view(link), HomeActivity.class);
    assertNotNull("the link did not reach the home screen", home);
    return home;
  }

  private static ProspectorFragment comparison(HomeActivity home) {
    idle();
    return shown(home, R.id.main_content, ProspectorFragment.class);
  }

  /** The keys (retailers) of the visible offer rows, in list order. */
  private static List<String> offerRows(ProspectorFragment fragment) {
    List<String> keys = new ArrayList<>();
    for (ProspectorAdapter.Row row : fragment.adapter.rows) {
      if (row.viewType == ProspectorAdapter.Row.VIEW_TYPE_OFFER) keys.add(row.key);
    }
    return keys;
  }

  private static View rowView(ProspectorFragment fragment, String key) {
    RecyclerView list = fragment.binding.recyclerView;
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
    throw new AssertionError("no row " + key + " in " + offerRows(fragment));
  }

  @Test
  public void productLinkShowsItsOffersCheapestFirst() throws Exception {
    ProspectorFragment fragment = comparison(open("https://pricefinder.example/products/widget"));
    assertEquals("widget", fragment.savedItem.documentId);
    // Firestore offers are sorted by price; Shady is not a trusted retailer, so the default
    // filters (unverified retailers off) hide it.
    assertEquals(Arrays.asList("corner", "bolt", "acme"), offerRows(fragment));
  }

  @Test
  public void theUsedChipHidesUsedOffers() throws Exception {
    ProspectorFragment fragment = comparison(open("https://pricefinder.example/products/widget"));
    fragment.binding.chipFour.performClick();
    idle();
    assertFalse(fragment.binding.chipFour.isChecked());
    assertEquals(Arrays.asList("bolt", "acme"), offerRows(fragment));
  }

  @Test
  public void theUnverifiedRetailersSwitchShowsUntrustedOffers() throws Exception {
    ProspectorFragment fragment = comparison(open("https://pricefinder.example/products/widget"));
    fragment.binding.includedSection.unverifiedRetailersRow.getClass();
    ((View) fragment.binding.includedSection.unverifiedRetailersRow).performClick();
    idle();
    assertEquals(Arrays.asList("shady", "corner", "bolt", "acme"), offerRows(fragment));
  }

  @Test
  public void openingAnOfferStartsTheRedirect() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("url_handler", "internal").commit();
    HomeActivity home = open("https://pricefinder.example/products/widget");
    ProspectorFragment fragment = comparison(home);
    while (shadowOf(home).getNextStartedActivity() != null) { }
    rowView(fragment, "bolt").performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("no intent started", started);
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    Uri redirect = started.getData();
    assertEquals("storeapp.example", redirect.getHost());
    assertEquals("/redirect", redirect.getPath());
    assertEquals("internal", redirect.getQueryParameter("handler"));
    Uri offer = Uri.parse(redirect.getQueryParameter("url"));
    assertEquals("/products/widget/offers/bolt-new", offer.getPath());
    assertEquals(FirebaseAuth.getInstance().getUid(), offer.getQueryParameter("uid"));
    assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
  }

  @Test
  public void watchingTheProductSavesIt() throws Exception {
    ProspectorFragment fragment = comparison(open("https://pricefinder.example/products/widget"));
    fragment.binding.chipFive.performClick();
    idle();
    DocumentSnapshot saved = read("users/" + FirebaseAuth.getInstance().getUid() + "/saved/widget");
    assertTrue("users/{uid}/saved/widget was not written", saved.exists());
    assertEquals("product", saved.getString("type"));
    assertEquals(Boolean.TRUE, saved.getBoolean("autoSaved"));
    assertEquals("products/widget", saved.getDocumentReference("product").getPath());
  }

  @Test
  public void aProductWithoutOffersShowsTheEmptyState() throws Exception {
    ProspectorFragment fragment = comparison(open("https://pricefinder.example/products/lonely"));
    assertTrue(offerRows(fragment).isEmpty());
    View empty = rowView(fragment, "no_results");
    assertEquals(View.VISIBLE, empty.findViewById(R.id.intro_zero_prices).getVisibility());
  }
}
