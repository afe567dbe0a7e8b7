package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.await;
import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.activities.SearchActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.SimpleSearchFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;
import app.auth.DeeplinkUtils;
import app.ui.OnboardingSearchFragment;
import app.ui.ProspectorFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import server.ReplacementServer;

/**
 * The search screen, search results by mode (deals, the legacy grid, universal) and in the search
 * tab, the onboarding's product grid and its images, against the loopback replacement server;
 * "watch this search"; a pushed link unwrapped through the server's redirects.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private Application app;
  private String uid;

  @Before
  public void signIn() throws Exception {
    ReplacementServer.shared();
    app = RuntimeEnvironment.getApplication();
    Host.onboardingShown();
    uid = Host.signIn();
  }

  private void mode(String search) {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search", search).commit();
  }

  /**
   * Taps the home screen's search bar, types the query (if any) on the search screen it opens and
   * submits it; the host hands the screen's result back to the home screen.
   */
  private SearchActivity search(HomeActivity home, String query) {
    home.findViewById(R.id.omnibar).findViewById(R.id.text_view).performClick();
    return searchFor(home, query);
  }

  /** The search screen the activity just asked for: the query typed and submitted, its result handed back. */
  private static SearchActivity searchFor(Activity asker, String query) {
    ShadowActivity.IntentForResult request = shadowOf(asker).getNextStartedActivityForResult();
    assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());
    assertEquals(8053, request.requestCode);
    SearchActivity screen = start(SearchActivity.class, request.intent);
    if (query == null) return screen;
    screen.binding.queryInput.setQuery(query, true);
    idle();
    if (screen.isFinishing()) {
      shadowOf(asker).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
      idle();
    }
    return screen;
  }

  /** The deals results shown once both the deals and the products requests have answered. */
  private static SearchFragment deals(HomeActivity home) throws InterruptedException {
    SearchFragment deals = shown(home, R.id.main_content, SearchFragment.class);
    await("the deals search", () -> deals.searchAdapter.dealsLoaded && deals.searchAdapter.productsLoaded);
    return deals;
  }

  private static app.search.SearchFragment grid(HomeActivity home) {
    return shown(home, R.id.main_content, app.search.SearchFragment.class);
  }

  private List<String> recordedSearches() {
    List<String> queries = new ArrayList<>();
    for (DocumentSnapshot search : documents(FirebaseFirestore.getInstance().collection("users/" + uid + "/searches"))) {
      queries.add(search.getString("query"));
    }
    return queries;
  }

  @Test
  public void dealsSearchIsRecordedShownAndSuggestedNextTime() throws Exception {
    mode("deals");
    HomeActivity home = home();
    search(home, "headphones");

    SearchFragment results = deals(home);
    List<String> rows = Screens.texts((View) results.searchBinding.b);
    assertTrue(rows.toString(), rows.contains(app.getString(R.string.hot_deals)));
    assertTrue(rows.toString(), rows.contains("Aurora Wireless Headphones 28% off"));
    List<String> listed = new ArrayList<>();
    for (ChainedAdInfo row : results.searchAdapter.results) listed.add(row.title);
    assertTrue(listed.toString(), listed.contains(app.getString(R.string.popular)));
    assertTrue(listed.toString(), listed.contains("Nimbus Kids Headphones"));
    assertEquals(View.INVISIBLE, ((LinearProgressIndicator) results.binding.progressIndicator).getVisibility());
    assertTrue(recordedSearches().contains("headphones"));

    // Next time the search screen lists it as a recent search (the history icon), first.
    SearchActivity next = search(home, null);
    AdInfo first = next.adapter.suggestions.get(0);
    assertEquals("headphones", first.title);
    assertEquals(R.drawable.ic_history_24px, (int) first.image.getIntValue());
  }

  @Test
  public void legacyGridShowsProductsInPagesOfTen() throws Exception {
    mode("legacy");
    HomeActivity home = home();
    search(home, "headphones");

    app.search.SearchFragment grid = grid(home);
    await("the first page", () -> grid.adapter4.getItemCount() > 0);
    List<String> cards = Screens.texts(grid.binding4.rv);
    assertTrue(cards.toString(), cards.contains("Aurora Wireless Headphones"));
    assertTrue(cards.toString(), cards.contains("$129.99"));
    assertEquals(View.GONE, grid.binding4.progress.getVisibility());
    // A header, ten products and the load-more footer.
    assertEquals(12, grid.adapter4.getItemCount());
    assertTrue(recordedSearches().contains("headphones"));

    // Scrolling to the end asks for the next page: the last product comes and the footer goes.
    grid.binding4.rv.scrollBy(0, 100000);
    await("the second page", () -> grid.isLastPage);
    assertEquals(12, grid.adapter4.getItemCount());
    assertEquals("Vintage Wired Headphones", grid.adapter4.items.get(11).product.getTitle());

    // A card opens the product; back on the grid, it starts again from the first page.
    Screens.row(grid.binding4.rv, "Vintage Wired Headphones").performClick();
    idle();
    shown(home, R.id.main_content, ProspectorFragment.class);
    home.getOnBackPressedDispatcher().onBackPressed();
    await("the first page again", () -> grid.adapter4.getItemCount() > 0);
    assertEquals("Aurora Wireless Headphones", grid.adapter4.items.get(1).product.getTitle());

    // "t" matches exactly ten products: the second page comes back empty and ends the list.
    search(home, "t");
    app.search.SearchFragment ten = grid(home);
    await("the first page of ten", () -> ten.adapter4.getItemCount() > 0);
    assertEquals(12, ten.adapter4.getItemCount());
    ten.binding4.rv.scrollBy(0, 100000);
    await("the empty page", () -> ten.isLastPage);
    assertFalse(ten.isLoading);
    // The header and the ten products; the footer is gone.
    assertEquals(11, ten.adapter4.getItemCount());
  }

  @Test
  public void universalSearchWaitsForTheProspectorScript() throws Exception {
    mode("universal");
    HomeActivity home = home();
    search(home, "headphones");

    // The search goes to a Prospector "scout" expedition, whose WebView script does not run
    // here: the search is recorded, no rows come and the progress bar keeps running.
    SearchFragment results = shown(home, R.id.main_content, SearchFragment.class);
    Thread.sleep(200);
    idle();
    assertTrue(recordedSearches().contains("headphones"));
    assertEquals(0, results.searchAdapter.e());
    assertEquals(-1, (int) home.viewModel.savedItems.loadingState.getValue());
    assertEquals(View.VISIBLE, ((LinearProgressIndicator) results.binding.progressIndicator).getVisibility());
  }

  @Test
  public void watchingTheSearchCreatesASearchFolderAndStopWatchingDeletesIt() throws Exception {
    mode("deals");
    HomeActivity home = home();
    search(home, "coffee grinder");
    SearchFragment results = deals(home);
    Chip chip = (Chip) results.binding.watchChip;
    assertEquals(app.getString(R.string.watch), chip.getText().toString());
    assertTrue("the watch chip is not on screen", chip.isShown());

    chip.performClick();
    idle();
    assertEquals(app.getString(R.string.watching), chip.getText().toString());
    List<DocumentSnapshot> folders = documents(FirebaseFirestore.getInstance().collection("users").document(uid)
        .collection("folders").whereEqualTo("include", "coffee grinder"));
    assertEquals(1, folders.size());
    DocumentSnapshot folder = folders.get(0);
    assertEquals("search", folder.getString("type"));
    assertEquals("coffee grinder", folder.getString("name"));

    // Tapping again asks first; stopping deletes the folder.
    ShadowAlertDialog.reset();
    chip.performClick();
    idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(read(folder.getReference()).exists());
    assertEquals(app.getString(R.string.watch), chip.getText().toString());
  }

  @Test
  public void searchScreenSuggestionsFillReturnOrDeleteARecentSearch() throws Exception {
    FirebaseFirestore.getInstance().collection("users").document(uid).collection("searches").document()
        .set(map("query", "milk frother", "timeCreated", FieldValue.serverTimestamp()));
    idle();
    SearchActivity screen = start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH));
    RecyclerView list = screen.binding.suggestions;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    assertEquals("milk frother", screen.adapter.suggestions.get(0).title);

    // The arrow fills the field with the suggestion.
    list.getChildAt(0).findViewById(R.id.arrow).performClick();
    assertEquals("milk frother", screen.binding.queryInput.getQuery().toString());

    // A long press on a recent search offers to delete it.
    list.getChildAt(0).performLongClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(recordedSearches().contains("milk frother"));

    // Tapping a suggestion returns it as the query.
    screen.binding.queryInput.setQuery("", false);
    idle();
    list.layout(0, 0, 1080, 1920);
    String first = screen.adapter.suggestions.get(0).title;
    list.getChildAt(0).performClick();
    assertTrue(screen.isFinishing());
    assertEquals(first, shadowOf(screen).getResultIntent().getStringExtra("query"));
  }

  @Test
  public void emptyQueryNoMatchAndNoServerEndInTheCodesOwnStates() throws Exception {
    mode("deals");
    HomeActivity home = home();

    // The search screen does not submit an empty query: nothing comes back, nothing is recorded.
    SearchActivity screen = search(home, "");
    assertFalse(screen.isFinishing());
    shown(home, R.id.main_content, WatchlistFragment.class);
    assertTrue(recordedSearches().isEmpty());

    // Nothing matches: the deals list stays empty and stops loading; the grid says so.
    search(home, "zzzz");
    SearchFragment deals = deals(home);
    assertEquals(0, deals.searchAdapter.e());
    assertNull(home.viewModel.savedItems.loadingState.getValue());
    mode("legacy");
    search(home, "zzzz");
    app.search.SearchFragment grid = grid(home);
    await("the empty state", () -> grid.binding4.progress.getVisibility() == View.GONE);
    assertEquals(app.getString(R.string.no_products_found), grid.binding4.emptyMessageTv.getText().toString());

    // No server: the grid shows the same empty state, the deals list ends empty.
    ReplacementServer server = ReplacementServer.sharedServer;
    assertNotNull("api.base was set from outside: no server to stop", server);
    int port = server.http.getAddress().getPort();
    server.stop();
    try {
      search(home, "headphones");
      app.search.SearchFragment offline = grid(home);
      await("the error state", () -> offline.binding4.progress.getVisibility() == View.GONE
          && offline.binding4.emptyMessageTv.getText().length() > 0);
      assertEquals(0, offline.adapter4.getItemCount());
      assertEquals(app.getString(R.string.no_products_found), offline.binding4.emptyMessageTv.getText().toString());

      mode("deals");
      search(home, "headphones");
      SearchFragment offlineDeals = deals(home);
      assertEquals(0, offlineDeals.searchAdapter.e());
      assertNull(home.viewModel.savedItems.loadingState.getValue());
    } finally {
      ReplacementServer.sharedServer = ReplacementServer.start(port);
    }
  }

  @Test
  public void withNoHistoryTheSearchScreenSuggestsTheRemoteConfigTerms() {
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("search_suggestions", "espresso,milk frother"));
    SearchActivity screen = start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH));
    List<String> titles = new ArrayList<>();
    for (AdInfo suggestion : screen.adapter.suggestions) {
      titles.add(suggestion.title);
      assertEquals(R.drawable.ic_search_24px, (int) suggestion.image.getIntValue());
    }
    assertEquals(Arrays.asList("espresso", "milk frother"), titles);
    // Typing does not filter them (only recent searches are filtered).
    screen.binding.queryInput.setQuery("kettle", false);
    idle();
    assertEquals(2, screen.adapter.suggestions.size());
  }

  @Test
  public void theSearchTabShowsTheResultsOfItsQueryAndItsCloseButtonClearsThem() throws Exception {
    mode("deals");
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("navigation", "tabbar").commit();
    TabbedActivity tabs = start(TabbedActivity.class, new Intent());
    tabs.binding.pager.setCurrentItem(tabs.w.indexOf("search"));
    idle();
    SearchFragment2 tab = Host.fragment(tabs, SearchFragment2.class);
    while (shadowOf(tabs).getNextStartedActivityForResult() != null) { }

    ((View) tab.binding.textView).performClick();
    searchFor(tabs, "headphones");
    SearchFragment results = (SearchFragment) tab.getChildFragmentManager().findFragmentById(R.id.search_content);
    assertNotNull("the tab shows no results", results);
    await("the deals search", () -> results.searchAdapter.dealsLoaded && results.searchAdapter.productsLoaded);
    List<String> shown = Screens.texts(tab.getView());
    assertEquals("headphones", shown.get(0));
    assertTrue(shown.toString(), shown.contains("Aurora Wireless Headphones 28% off"));
    assertTrue(recordedSearches().contains("headphones"));

    ((View) tab.binding.textViewButtonRight).performClick();
    idle();
    assertNull(tab.viewModel.savedItems.query.getValue());
    assertEquals(Collections.singletonList(OmnibarFragment.getSearchHint(app)), Screens.texts(tab.getView()));
  }

  @Test
  public void theOnboardingSearchFillsTheProductGridWithImagesFromTheServer() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(app).edit().remove(OnboardingActivity.PREF_SHOWN).commit();
    OnboardingActivity onboarding = Host.follow(new Intent(Intent.ACTION_MAIN), OnboardingActivity.class);
    assertNotNull("a first launch did not open the onboarding", onboarding);
    onboarding.binding.nextButton.performClick();
    idle();
    OnboardingSearchFragment page = (OnboardingSearchFragment) onboarding.currentPage;
    ((View) page.binding.l).performClick();
    Intent searching = shadowOf(onboarding).getNextStartedActivity();
    shadowOf(onboarding).receiveResult(searching, Activity.RESULT_OK, new Intent().putExtra("query", "aurora"));
    idle();

    SimpleSearchFragment grid = (SimpleSearchFragment) page.getChildFragmentManager().findFragmentById(R.id.search_fragment_container);
    await("the products", () -> grid.adapter.getItemCount() > 0);
    RecyclerView cards = (RecyclerView) grid.binding.b;
    assertEquals(Arrays.asList("Aurora Wireless Headphones", "Aurora Wireless Earbuds", "Aurora Over-Ear Headphones Studio"),
        Screens.texts(cards));
    // Picasso fetches each product's image from the server (p1001 is served in #3F51B5).
    ImageView image = cards.getChildAt(0).findViewById(R.id.image);
    Bitmap bitmap = Host.awaitValue("the image", () -> image.getDrawable() instanceof BitmapDrawable
        ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null);
    assertEquals(0xff3f51b5, bitmap.getPixel(1, 1));
  }

  @Test
  public void aPushedLinkIsUnwrappedThroughItsRedirectsIntoTheRetailersApp() throws Exception {
    Host.onboardingShown();
    Map<String, Object> config = new HashMap<>();
    config.put("deeplink_on_push", "true");
    config.put("deeplinks", "{\"acme\": {\"android\": \"com.acme.shopping\", \"domains\": [\"www.examplestore.example\"]}}");
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
    // The retailers' apps are read from the config once a process: start from a fresh process's.
    DeeplinkUtils.deeplinkPackages = null;
    DeeplinkUtils.deeplinkDomains = null;
    // deal-3 redirects twice on the server before it reaches the retailer's domain.
    String link = ReplacementServer.shared() + "/l/deal-3";
    Activity launcher = Host.launch(new Intent(Intent.ACTION_MAIN).putExtra("url", link).putExtra("retailerId", "acme"));
    assertTrue(Screens.texts(launcher.getWindow().getDecorView()).contains(String.format(app.getString(R.string.opening_app), "acme")));

    await("the unwrapped link", launcher::isFinishing);
    Map<String, Intent> started = new HashMap<>();
    for (Intent i = shadowOf(launcher).getNextStartedActivity(); i != null; i = shadowOf(launcher).getNextStartedActivity()) {
      started.put(i.getComponent() != null ? i.getComponent().getClassName() : i.getPackage(), i);
    }
    Intent retailer = started.get("com.acme.shopping");
    assertNotNull("the retailer's app was not opened: " + started, retailer);
    assertEquals("https://www.examplestore.example/p/1009", retailer.getDataString());
    assertTrue(retailer.hasCategory(Intent.CATEGORY_BROWSABLE));
    // The home screen gets the push's own link as well.
    assertEquals(link, started.get(HomeActivity.class.getName()).getDataString());

    // A link that has gone (its chain ends in a 404) still finishes the launcher, onto the home with the push's link.
    String gone = ReplacementServer.shared() + "/l/deal-expired";
    launcher = Host.launch(new Intent(Intent.ACTION_MAIN).putExtra("url", gone).putExtra("retailerId", "acme"));
    await("the launcher to give up on the link", launcher::isFinishing);
    assertEquals(gone, Start.nextActivity(app, launcher, HomeActivity.class).getDataString());
  }
}
