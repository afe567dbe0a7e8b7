/*
 * Exercises the watchlist screens under Robolectric with the replacement server, a signed-in user
 * and onboarding marked as seen. Each test writes saved items, folders or samples to Firestore,
 * idles the main looper so listeners deliver them, then opens HomeActivity, TabbedActivity,
 * EditFolderActivity or AlertOptionsActivity and acts on their bound views. Results are read back
 * from Firestore through Host.read, from the result code and intent an activity sets, from started
 * intents and dialogs, or from the texts on screen. The helpers sample, swipe, pick, watchlist and
 * rows keep data setup, touch gestures, dialog picks and row reading in one place.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static com.zalvaza.tordera.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.model.AdInfo;
import app.browse.FeedAdapter;
import app.ui.WatchlistFragment2;
import server.ReplacementServer;

/**
 * The watchlist feed (rows, empty state and samples, categories, cards, inline ads), its folders and
 * sort order, swipes, alert options and the folder form.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistSearchTest {
  /**
   * Set by Host.signIn before each test; user() builds every document path from it.
   */
  private String uid;

  @Before
  public void signIn() throws Exception {
    // Started before anything signs in or opens a screen.
    ReplacementServer.shared();
    Host.onboardingShown();
    uid = Host.signIn();
  }

  private DocumentReference user() {
    // The signed-in user's document; folders and saved are its subcollections.
    return FirebaseFirestore.getInstance().collection("users").document(uid);
  }

  @Test
  public void folderCreatedFromTheWatchlistMenuIsSavedAndListedInThePicker() throws Exception {
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);
    ((Toolbar) watchlist.binding.toolbar).getMenu().performIdentifierAction(R.id.create_watchlist, 0);
    // The create action only starts the folder form; the folder is written when the form is
    // submitted.
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(EditFolderActivity.class.getName(), started.getComponent().getClassName());

    // The form is opened with the very intent the watchlist started.
    EditFolderActivity edit = start(EditFolderActivity.class, started);
    edit.binding.nameField.setText("Espresso");
    edit.binding.smartSwitch.setChecked(true);
    // Switching to hot deals fills empty search words from the name.
    assertEquals("Espresso", edit.binding.includeField.getText().toString());
    edit.binding.includeField.setText("espresso machine");
    // The Done key on the name field is the submit these tests use; after it the form finishes
    // with a result.
    edit.binding.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();

    assertTrue(edit.isFinishing());
    // 23096 is the result code after a save; the delete test expects 23097 instead.
    assertEquals(23096, shadowOf(edit).getResultCode());
    Intent data = shadowOf(edit).getResultIntent();
    assertEquals("Espresso", data.getStringExtra("name"));
    assertTrue(data.getBooleanExtra("smart", false));
    // The result intent's id is the new folder document's id.
    DocumentSnapshot folder = read(user().collection("folders").document(data.getStringExtra("id")));
    assertEquals("Espresso", folder.getString("name"));
    assertEquals("search", folder.getString("type"));
    assertEquals("espresso machine", folder.getString("include"));
    // Push alerts are on for a new folder though the test never touched that switch.
    assertEquals(Boolean.TRUE, folder.getBoolean("alerts.push"));

    // Back on the watchlist, the folder picker lists it; picking it shows the folder.
    ((View) watchlist.binding.folderButton).performClick();
    idle();
    // The latest dialog is the folder picker this click opened.
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    List<String> listed = new ArrayList<>();
    for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
      // Picker entries are AdInfo objects whose title is the folder name shown.
      listed.add(((AdInfo) picker.getListView().getAdapter().getItem(i)).title);
    }
    assertTrue(listed.toString(), listed.contains("Espresso"));
    shadowOf(picker).clickOnItem(listed.indexOf("Espresso"));
    idle();
    assertEquals("Espresso", ((Button) watchlist.binding.folderButton).getText().toString());
  }

  @Test
  public void aFolderPickedOnTheWatchlistShowsItsWatchingChipAndEditButtonWhichEditsAndDeletesIt() throws Exception {
    // Only a name is stored, which is enough for the folder to appear in the picker.
    user().collection("folders").document("bikes").set(map("name", "Bike parts"));
    idle();
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);
    pick((View) watchlist.binding.folderButton, "Bike parts");

    // The header's second page: the Watching chip and the folder's edit button, on screen.
    View header = (View) watchlist.binding.a;
    assertNotNull(Screens.find(header, Chip.class, home.getString(R.string.watching)));
    // Found by its text among the header's views; null means it isn't on screen.
    Button edit = Screens.find(header, Button.class, home.getString(R.string.configure));
    assertNotNull("no edit button on screen", edit);
    edit.performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(EditFolderActivity.class.getName(), started.getComponent().getClassName());
    EditFolderActivity form = start(EditFolderActivity.class, started);
    assertEquals("Bike parts", form.binding.nameField.getText().toString());
    form.binding.toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
    // Delete asks first; the positive button confirms it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(read(user().collection("folders").document("bikes")).exists());
  }

  @Test
  public void folderWithAnEmptyNameIsSavedAsItIs() {
    // An intent without an id opens the form for a new folder.
    EditFolderActivity edit = start(EditFolderActivity.class, new Intent());
    edit.binding.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();

    assertEquals(23096, shadowOf(edit).getResultCode());
    String id = shadowOf(edit).getResultIntent().getStringExtra("id");
    DocumentSnapshot folder = read(user().collection("folders").document(id));
    // The empty name is stored as an empty string, not left out.
    assertEquals("", folder.getString("name"));
  }

  @Test
  public void existingFolderIsLoadedAndCanBeDeleted() {
    Map<String, Object> alerts = map("push", false, "email", false);
    // Push and e-mail alerts off, words to exclude and a minimum quality of 0.4.
    user().collection("folders").document("f1").set(map("name", "Grinders", "type", "search", "include", "grinder",
        "exclude", "manual", "quality", 0.4, "alerts", alerts));
    idle();

    EditFolderActivity edit = start(EditFolderActivity.class, new Intent().putExtra("id", "f1"));
    assertEquals("Grinders", edit.binding.nameField.getText().toString());
    assertEquals("grinder", edit.binding.includeField.getText().toString());
    // A folder of type search loads with the smart switch on, the reverse of the first test, where
    // the switch on saved type search.
    assertTrue(edit.binding.smartSwitch.isChecked());
    assertFalse(edit.binding.pushSwitch.isChecked());
    // A folder with words to leave out opens the advanced options.
    assertEquals(View.VISIBLE, edit.binding.resultsView.getVisibility());
    // Compared with the form's own formatting of 0.4, so the check doesn't depend on the label's
    // wording.
    assertEquals(edit.formatRating(0.4), edit.binding.ratingLabel.getText().toString());

    edit.binding.toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    // 23097 follows a delete, where a save gives 23096.
    assertEquals(23097, shadowOf(edit).getResultCode());
    assertFalse(read(user().collection("folders").document("f1")).exists());
  }

  @Test
  public void alertOptionsSwitchesWriteMutePushAndMuteEmail() {
    // The single folder the options screen lists as a checkbox.
    user().collection("folders").document("gifts").set(map("name", "Gifts"));
    DocumentReference item = user().collection("saved").document("item1");
    item.set(map("title", "Milk frother", "type", "product"));
    idle();

    AlertOptionsActivity options = start(AlertOptionsActivity.class, new Intent().putExtra("id", "item1"));
    assertEquals("Milk frother", options.binding.title.getText().toString());
    // An item without a mutePush field shows push alerts as on.
    assertTrue(options.binding.pushSwitch.isChecked());
    options.binding.pushSwitch.performClick();
    idle();
    assertEquals(Boolean.TRUE, read(item).getBoolean("mutePush"));

    // No address yet: turning e-mail on asks where to send it and writes nothing.
    options.binding.emailSwitch.performClick();
    idle();
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    // get gives null because no muteEmail field was written.
    assertNull(read(item).get("muteEmail"));

    // A folder checkbox adds the item to the folder.
    assertEquals(1, options.binding.folders.getChildCount());
    ((CheckBox) ((ViewGroup) options.binding.folders.getChildAt(0)).findViewById(R.id.checkbox)).performClick();
    idle();
    List<?> folders = (List<?>) read(item).get("folders");
    assertEquals(1, folders.size());
    // The folders field holds document references; the id identifies the gifts folder.
    assertEquals("gifts", ((DocumentReference) folders.get(0)).getId());
  }

  @Test
  public void emailSwitchWritesMuteEmailOnceAnAddressIsKnown() {
    // merge adds the address under settings without replacing the rest of the user document.
    user().set(map("settings", map("emailAddress", "me@example.com")), SetOptions.merge());
    DocumentReference item = user().collection("saved").document("item2");
    item.set(map("title", "Kettle", "type", "product", "muteEmail", true));
    idle();

    AlertOptionsActivity options = start(AlertOptionsActivity.class, new Intent().putExtra("id", "item2"));
    assertEquals("me@example.com", options.binding.emailText.getText().toString());
    // muteEmail true shows the switch off; turning it on writes false.
    assertFalse(options.binding.emailSwitch.isChecked());
    options.binding.emailSwitch.performClick();
    idle();
    assertEquals(Boolean.FALSE, read(item).getBoolean("muteEmail"));
  }

  /**
   * Runs on a 900dp-high screen so more rows are laid out at once for rows() to read.
   */
  @Test
  @Config(qualifiers = "h900dp")
  public void watchlistShowsSavedItemsAsRowsInTheChosenOrder() throws Exception {
    List<String> titles = Arrays.asList("Burr grinder", "Tamper", "Milk jug");
    for (int i = 0; i < titles.size(); i++) {
      // timeUpdated of 1, 2 and 3 seconds after the epoch: Milk jug is the newest, so recent-first
      // gives Milk jug, Tamper, Burr grinder.
      user().collection("saved").document().set(map("title", titles.get(i), "type", "product", "timeUpdated", new Date(1000L * (i + 1))));
    }
    idle();
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);
    // Recently changed first, until another order is chosen.
    List<String> rows = rows(watchlist);
    // retainAll drops header and other texts but keeps the rows' order.
    rows.retainAll(titles);
    assertEquals(Arrays.asList("Milk jug", "Tamper", "Burr grinder"), rows);

    // Sort by product title from the toolbar's menu: the choice is saved and the rows follow it.
    ((Toolbar) watchlist.binding.toolbar).getMenu().performIdentifierAction(R.id.order_by, 0);
    // The fifth entry of the order dialog; the saved setting checked next shows it is product
    // title.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
    idle();
    assertEquals("product_title", read(user()).getString("settings.sortWatchlist"));
    rows = rows(watchlist);
    rows.retainAll(titles);
    // Alphabetical by title: Burr grinder, Milk jug, Tamper.
    assertEquals(Arrays.asList("Burr grinder", "Milk jug", "Tamper"), rows);
  }

  @Test
  public void swipingARowLeftRemovesTheItemAndUndoBringsItBack() throws Exception {
    DocumentReference item = user().collection("saved").document("swiped");
    // A server timestamp, filled in when the write is applied.
    item.set(map("title", "Scale", "type", "product", "timeUpdated", FieldValue.serverTimestamp()));
    idle();
    HomeActivity home = home();
    RecyclerView list = (RecyclerView) watchlist(home).binding2.secondary;
    // The row view showing that title, found among the list's children.
    View row = Screens.row(list, "Scale");

    // -1 drags toward the left.
    swipe(list, row, -1);
    // WatchlistSwipeCallback asks first.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(read(item).exists());

    Button undo = Screens.find(home.getWindow().getDecorView(), Button.class, home.getString(R.string.undo));
    assertNotNull("no undo action", undo);
    // The Create QR code button moves above the bar, clear of its action.
    View fab = home.findViewById(R.id.fab);
    int[] fabAt = new int[2], barAt = new int[2];
    fab.getLocationInWindow(fabAt);
    ((View) undo.getParent()).getLocationInWindow(barAt);
    // The button's bottom edge must lie at or above the top of the undo button's parent, the
    // snackbar.
    assertTrue("the button covers the snackbar", fabAt[1] + fab.getHeight() <= barAt[1]);
    undo.performClick();
    idle();
    // The item is written back with its title.
    assertEquals("Scale", read(item).getString("title"));
  }

  @Test
  public void tabBarWatchingTabShowsTheSavedItemsAsRows() throws Exception {
    user().collection("saved").document().set(map("title", "Moka pot", "type", "product", "timeUpdated", new Date(1000L)));
    idle();
    TabbedActivity tabs = Host.tabs();

    tabs.binding.bottomNavigation.findViewById(R.id.watching).performClick();
    idle();
    // The watching entry selects page 2 of the pager.
    assertEquals(2, tabs.binding.pager.getCurrentItem());
    List<String> shown = Screens.texts(tabs.binding.pager);
    assertTrue(shown.toString(), shown.contains("Moka pot"));
  }

  @Test
  public void swipingARowRightOpensItsAlertOptions() throws Exception {
    user().collection("saved").document("edited").set(map("title", "Grinder", "type", "product", "timeUpdated", new Date(1000L)));
    idle();
    HomeActivity home = home();
    RecyclerView list = (RecyclerView) watchlist(home).binding2.secondary;
    // With a single saved item, its row is the first child.
    View row = list.getChildAt(0);
    assertTrue(Screens.texts(row).contains("Grinder"));

    // A rightward swipe opens the options instead of removing the item.
    swipe(list, row, 1);
    Intent options = shadowOf(home).getNextStartedActivity();
    assertNotNull("the swipe opened nothing", options);
    assertEquals(AlertOptionsActivity.class.getName(), options.getComponent().getClassName());
    assertEquals("edited", options.getStringExtra("id"));
    // The row springs back; the item stays.
    assertTrue(Screens.texts(list.getChildAt(0)).contains("Grinder"));
    assertTrue(read(user().collection("saved").document("edited")).exists());
  }

  @Test
  @Config(qualifiers = "h900dp")
  public void aLongWatchlistAsksForItsInlineAdsGetsNoFillAndTheToolbarScrollsItToTheTop() throws Exception {
    // 40 items with timeUpdated from 1 to 40 seconds, so Item 39 is the newest and comes first.
    for (int i = 0; i < 40; i++) {
      user().collection("saved").document("i" + i).set(map("title", "Item " + i, "type", "product", "timeUpdated", new Date(1000L * (i + 1))));
    }
    idle();
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);
    RecyclerView list = (RecyclerView) watchlist.binding2.secondary;
    FeedAdapter feed = watchlist.adapter2;
    // Ad slots every ad_inline_frequency rows from ad_inline_start; the first is asked for at once.
    assertTrue(feed.adSlots.toString(), feed.adSlots.containsKey(1) && feed.adSlots.containsKey(11));
    // Slot 1's request started without any scrolling.
    assertEquals(Boolean.TRUE, feed.adLoading.get(1));

    // Scrolled down, each slot coming near is asked for; the ad SDK has no fill: no ad row, every item a row.
    list.scrollBy(0, 30000);
    idle();
    assertTrue(list.computeVerticalScrollOffset() > 0);
    // Every slot known has been requested: the loading map holds the same keys.
    assertEquals(feed.adSlots.keySet(), feed.adLoading.keySet());
    // With no fill, no ad rows are added and the count stays the 40 items.
    assertEquals(40, feed.getItemCount());
    // View type 2 is the type this check treats as an ad row.
    for (FeedAdapter.FeedItem row : feed.items) assertNotEquals(2, row.viewType);

    // A tap on the toolbar goes back to the top.
    ((View) watchlist.binding.toolbar).performClick();
    idle();
    // Offset 0 is the top, where the newest item, Item 39, sits.
    assertEquals(0, list.computeVerticalScrollOffset());
    assertTrue(Screens.texts(list.getChildAt(0)).contains("Item 39"));
  }

  @Test
  @Config(qualifiers = "h900dp")
  public void anEmptyWatchlistShowsItsDiscoverRowOverTheSamplesPeeksAndTakesTheSampleCategoryOnScroll() throws Exception {
    sample("s1", "Studio Headphones", "categories/electronics", "headphones", 1);
    sample("s2", "Espresso Machine", "categories/kitchen", "coffee", 2);
    // Six more electronics samples, Smart TV 3 to 8; with s1 and s2 that makes eight, and Smart TV
    // 8 has the latest timeUpdated.
    for (int i = 3; i <= 8; i++) sample("s" + i, "Smart TV " + i, "categories/electronics", "tv", i);
    idle();
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);
    // Item 0 is the discover row, of view type 5.
    assertEquals(5, watchlist.adapter2.items.get(0).viewType);
    List<String> rows = rows(watchlist);
    assertEquals(home.getString(R.string.nearby_scans), rows.get(0));
    // A sample's row shows the 99.0 USD drop price in front of its title.
    assertTrue(rows.toString(), rows.contains("Now $99.00: Smart TV 8"));
    assertTrue(rows.toString(), rows.contains("Electronics"));
    // One discover row plus the eight samples.
    assertEquals(1 + 8, watchlist.adapter2.getItemCount());
    // With samples under it, the empty row shrinks to let them peek, once.
    assertEquals(1, FirebaseAnalytics.eventsNamed("peek_watchlist_tutorial").size());

    // Browsing (the sheet open) and scrolling the empty row away shows the samples as a category.
    ((View) watchlist.binding.n).performClick();
    idle();
    RecyclerView list = (RecyclerView) watchlist.binding2.secondary;
    // Scrolls 2000 px down, past the empty row.
    list.scrollBy(0, 2000);
    idle();
    // The profile's category is now the one keyed categories.
    assertEquals("categories", watchlist.viewModel.profile.category.getValue().key);
    assertEquals(home.getString(R.string.nearby_scans), ((Button) watchlist.binding.folderButton).getText().toString());
    // Back at the top it is the watchlist again.
    list.scrollBy(0, -4000);
    idle();
    // Scrolled back up, no category is set.
    assertNull(watchlist.viewModel.profile.category.getValue());
  }

  @Test
  @Config(qualifiers = "h900dp")
  public void theCategoriesDialogListsTheSamplesCategoriesAndPickingOneShowsItsSamples() throws Exception {
    sample("s1", "Studio Headphones", "categories/electronics", "headphones", 1);
    sample("s2", "Espresso Machine", "categories/kitchen", "coffee", 2);
    // Three samples in two top categories: electronics twice, kitchen once.
    sample("s3", "Smart TV", "categories/electronics", "tv", 3);
    idle();
    HomeActivity home = home();
    WatchlistFragment watchlist = watchlist(home);

    ((View) watchlist.binding.p).performClick();
    idle();
    AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
    List<String> listed = new ArrayList<>();
    for (int i = 0; i < categories.getListView().getAdapter().getCount(); i++) {
      listed.add(((AdInfo) categories.getListView().getAdapter().getItem(i)).title);
    }
    // Each top category is listed once, even though electronics has two samples.
    assertEquals(Arrays.asList("Electronics", "Kitchen"), listed);

    // Entry 0 is Electronics.
    shadowOf(categories).clickOnItem(0);
    idle();
    assertEquals("Electronics", ((Button) watchlist.binding.folderButton).getText().toString());
    // The feed shows that category's samples, grouped one level down.
    List<String> rows = rows(watchlist);
    // Rows group by subcategory id, shown capitalized: headphones becomes Headphones, tv becomes
    // Tv.
    assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Headphones", "Tv")));
    assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains("Espresso Machine")));
  }

  @Test
  public void configureInTheMainMenuEditsTheFolderChosenOnTheWatchlist() throws Exception {
    user().collection("folders").document("coffee").set(map("name", "Coffee gear"));
    user().collection("folders").document("bikes").set(map("name", "Bike parts"));
    idle();
    HomeActivity home = home();
    Menu menu = ((OmnibarFragment) home.getSupportFragmentManager().findFragmentById(R.id.omnibar)).binding.toolbar.getMenu();
    // Drains the intents the home screen started while opening, so the next checks see only what
    // the menu action starts.
    while (shadowOf(home).getNextStartedActivity() != null) { }
    // No folder chosen: nothing to configure.
    menu.performIdentifierAction(R.id.edit_folder, 0);
    // With no folder picked, the edit action starts nothing.
    assertNull(shadowOf(home).getNextStartedActivity());

    pick((View) watchlist(home).binding.folderButton, "Coffee gear");
    menu.performIdentifierAction(R.id.edit_folder, 0);
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(EditFolderActivity.class.getName(), started.getComponent().getClassName());
    // The folder's id travels in the extra that EditFolderActivity declares.
    assertEquals("coffee", started.getStringExtra(EditFolderActivity.EXTRA_FOLDER_ID));
  }

  @Test
  @Config(qualifiers = "h900dp")
  public void onTheTabBarACategoryPickShowsItsSamplesAndAFolderPickReachesTheTabAsThatFolder() throws Exception {
    // A remote config default set before any screen opens, so the tabs read it.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(map("force_samples", true));
    sample("s1", "Rose pruner", "categories/garden", "pruners", 1);
    sample("s2", "Espresso Machine", "categories/kitchen", "coffee", 2);
    user().collection("folders").document("coffee").set(map("name", "Coffee gear"));
    idle();
    TabbedActivity tabs = Host.tabs();
    tabs.binding.bottomNavigation.findViewById(R.id.watching).performClick();
    idle();
    // The tab's watchlist is a child fragment of WatchlistFragment2, in its watchlist_content
    // container.
    WatchlistFragment watchlist = (WatchlistFragment) Host.fragment(tabs, WatchlistFragment2.class)
        .getChildFragmentManager().findFragmentById(R.id.watchlist_content);

    // Garden is offered because a sample lies in categories/garden.
    pick((View) watchlist.binding.p, "Garden");
    assertEquals("Garden", ((Button) watchlist.binding.folderButton).getText().toString());
    List<String> rows = rows(watchlist);
    assertTrue(rows.toString(), rows.contains("Pruners"));
    assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains("Espresso Machine")));

    // The tab logs the list it shows under the picked folder's name.
    pick((View) watchlist.binding.folderButton, "Coffee gear");
    List<FirebaseAnalytics.LoggedEvent> lists = FirebaseAnalytics.eventsNamed(FirebaseAnalytics.Event.VIEW_ITEM_LIST);
    // Only the last list-view event is checked, the one logged after the folder pick.
    assertEquals("Coffee gear", lists.get(lists.size() - 1).params.getString(FirebaseAnalytics.Param.ITEM_LIST_NAME));
  }

  @Test
  public void alertOptionsSavesTheAddressItAsksForOpensFoldersAndRemovesTheItem() {
    user().collection("folders").document("gifts").set(map("name", "Gifts"));
    // editable false marks a folder that is listed without an edit button.
    user().collection("folders").document("scans").set(map("name", "Scans", "editable", false));
    DocumentReference item = user().collection("saved").document("item3");
    item.set(map("title", "Tamper", "type", "product"));
    idle();
    AlertOptionsActivity options = start(AlertOptionsActivity.class, new Intent().putExtra("id", "item3"));

    // E-mail on with no address: the address typed is saved in the user's settings.
    options.binding.emailSwitch.performClick();
    idle();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) ask.findViewById(R.id.email)).setText("me@example.com");
    // Confirming saves the typed address in settings and turns e-mail alerts on there.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("me@example.com", read(user()).getString("settings.emailAddress"));
    assertEquals(Boolean.TRUE, read(user()).getBoolean("settings.email"));
    assertEquals("me@example.com", options.binding.emailText.getText().toString());

    // New folder, and a listed folder's edit button, open the folder screen.
    options.binding.newFolderButton.performClick();
    Intent create = shadowOf(options).getNextStartedActivity();
    assertEquals(EditFolderActivity.class.getName(), create.getComponent().getClassName());
    // No id, so the form opens for a new folder.
    assertNull(create.getStringExtra("id"));
    ((View) Screens.find(options.binding.folders, CheckBox.class, "Gifts").getParent()).findViewById(R.id.edit_folder).performClick();
    // The Gifts row's edit button passes that folder's id.
    assertEquals("gifts", shadowOf(options).getNextStartedActivity().getStringExtra("id"));
    // A built-in folder is listed without one.
    assertFalse(((View) Screens.find(options.binding.folders, CheckBox.class, "Scans").getParent()).findViewById(R.id.edit_folder).isShown());

    // Show more reveals remove; confirmed, the item is deleted and the screen closes.
    assertFalse(options.binding.removeButton.isShown());
    options.binding.showMoreButton.performClick();
    assertTrue(options.binding.removeButton.isShown());
    options.binding.removeButton.performClick();
    // Removal asks first; the positive button confirms it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(read(item).exists());
    // Removing the item also closes the options screen.
    assertTrue(options.isFinishing());
  }

  @Test
  public void folderFormSavesItsAlertTypeExcludedWordsMinimumRatingAndEmailAlerts() {
    EditFolderActivity edit = start(EditFolderActivity.class, new Intent());
    edit.binding.nameField.setText("Headphones");
    // Before the smart switch goes on, the form describes price-drop alerts and hides the hot-deal
    // options.
    assertEquals(edit.getString(R.string.alerts_for_price_drops), edit.binding.alertTypeDescription.getText().toString());
    assertEquals(View.GONE, edit.binding.hotDealsOptions.getVisibility());
    edit.binding.smartSwitch.setChecked(true);
    assertEquals(edit.getString(R.string.alerts_for_hot_deals), edit.binding.alertTypeDescription.getText().toString());
    assertEquals(View.VISIBLE, edit.binding.hotDealsOptions.getVisibility());

    // Advanced: words to leave out and a minimum rating picked from its dialog.
    edit.binding.advancedToggle.performClick();
    assertTrue(edit.binding.excludeField.isShown());
    edit.binding.excludeField.setText("kids");
    edit.binding.footerView.performClick();
    // The second rating entry; the label check ties it to 0.6.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    idle();
    assertEquals(edit.formatRating(0.6), edit.binding.ratingLabel.getText().toString());

    // E-mail alerts with no address known ask for one and save it in the user's settings.
    edit.binding.addressSwitch.performClick();
    idle();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) ask.findViewById(R.id.email)).setText("me@example.com");
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("me@example.com", read(user()).getString("settings.emailAddress"));
    assertEquals("me@example.com", edit.binding.addressText.getText().toString());

    // "Notify me" off hides the alert choices.
    edit.binding.notifyRow.performClick();
    // Off, the alert choices are hidden; the next tap turns it back on, so the saved folder keeps
    // push and e-mail alerts.
    assertEquals(View.GONE, edit.binding.notificationOptions.getVisibility());
    edit.binding.notifyRow.performClick();
    edit.binding.nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();

    DocumentSnapshot folder = read(user().collection("folders").document(shadowOf(edit).getResultIntent().getStringExtra("id")));
    assertEquals("search", folder.getString("type"));
    // include was filled from the name when the smart switch went on.
    assertEquals("Headphones", folder.getString("include"));
    assertEquals("kids", folder.getString("exclude"));
    // Compared with a tolerance, as the value comes back as a double.
    assertEquals(0.6, folder.getDouble("quality"), 1e-9);
    assertEquals(Boolean.TRUE, folder.getBoolean("alerts.email"));
    assertEquals(Boolean.TRUE, folder.getBoolean("alerts.push"));
  }

  /** A sample deal (users/(samples)/en-us) in a subcategory, with a price drop good enough to list. */
  private static void sample(String id, String title, String category, String subcategory, int order) {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    // One retailer drop at quality 0.9 and a price of 99.0 USD, kept as a map inside the alerts
    // list.
    Map<String, Object> drop = map("campaign", "retailer-drop", "retailer", db.document("retailers/acme"), "retailerName", "Acme",
        "quality", 0.9, "gradeQuality", 0.9, "price", 99.0, "currency", "USD");
    // categories holds the subcategory's document first, then its parent, e.g.
    // categories/electronics/categories/tv then categories/electronics; order sets timeUpdated, so
    // a higher order is newer.
    db.collection("users/(samples)/en-us").document(id).set(map("title", title, "type", "product", "timeUpdated", new Date(1000L * order),
        "categories", Arrays.asList(db.document(category + "/categories/" + subcategory), db.document(category)),
        "alerts", Arrays.asList(drop)));
  }

  /** A finger drags the row past most of its width, left (-1) or right (1), and lifts. */
  private static void swipe(RecyclerView list, View row, int direction) {
    // Starts 10 px in from the edge the finger moves away from, near the right edge for a left
    // swipe and near the left for a right one, at the row's vertical middle.
    float y = row.getTop() + row.getHeight() / 2f, x = direction < 0 ? row.getWidth() - 10f : 10f;
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Moves in 20 px steps up to 80% of the width: a 1000 px row gets 40 moves ending 800 px away,
    // each timed dx ms after the down.
    for (float dx = 20; dx <= row.getWidth() * 0.8f; dx += 20) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) dx, MotionEvent.ACTION_MOVE, x + direction * dx, y, 0));
    }
    // Lifts one second after the down, at the full 80% offset.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + direction * row.getWidth() * 0.8f, y, 0));
    // Lets the swipe's animation and callbacks run before the caller checks.
    idle();
  }

  /** The folder button's picker, and the folder's row in it. */
  /** Taps the button and, in the list it opens, the entry with that title. */
  private static void pick(View button, String title) {
    button.performClick();
    idle();
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    // Every entry with that title is clicked; if none matches, nothing is clicked.
    for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
      if (title.equals(((AdInfo) picker.getListView().getAdapter().getItem(i)).title)) shadowOf(picker).clickOnItem(i);
    }
    idle();
  }

  private static WatchlistFragment watchlist(HomeActivity home) {
    // Looked up through Host.shown in the home screen's main_content container.
    return shown(home, R.id.main_content, WatchlistFragment.class);
  }

  /** The texts of the watchlist's rows on screen, top to bottom. */
  private static List<String> rows(WatchlistFragment watchlist) {
    return Screens.texts((View) watchlist.binding2.secondary);
  }
}
