/*
 * Robolectric tests that drive the scanner from camera image to action to saved record. Each test
 * sets the camera permission, opens the home through Host, points the camera at an image through a
 * system property, and then waits with await or awaitValue for the intent, browser URL or
 * comparison that follows. Most tests then check the document the scan wrote under
 * users/{uid}/saved. The controllers list is filled while screens open and is shared with
 * tearDown, which shuts every screen down and clears the image property so nothing carries over to
 * the next test.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.await;
import static com.zalvaza.tordera.Host.awaitValue;
import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.scanner.CameraSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.AdManager;
import app.ui.ProspectorFragment;
import app.ui.ScannerTabFragment;
import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/**
 * The landing screen's scanner canvas: its stand-in camera sees an image from src/test/resources/scanner,
 * the code read there is acted on and saved to users/{uid}/saved; no code, and no camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
  /**
   * Passed to Host.resourceFile when each scanner image is resolved; JUnit gives every test a
   * fresh folder and deletes it afterwards.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Holds every controller Host starts; tests treat the last entry as the foreground screen to
   * pause and resume.
   */
  private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
  private Application app;
  private HomeActivity home;
  private ScannerFragment scanner;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    Host.onboardingShown();
  }

  @After
  public void tearDown() {
    // Cleared before the controllers are torn down, so even a test that failed mid-scan leaves no
    // image behind for the next test's camera.
    System.clearProperty(CameraSource.IMAGE_PROPERTY);
    // Stops the camera threads before the next test.
    for (ActivityController<? extends Activity> c : controllers) {
      // A controller whose activity has already finished may throw on these lifecycle calls; the
      // exception is swallowed so the remaining controllers still get shut down.
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException ignored) {
        // already gone
      }
    }
  }

  /** Puts the image in front of the stand-in camera. */
  private void cameraSees(String image) throws Exception {
    // Setting the property while the camera already runs changes what it sees mid-test, which the
    // tab test relies on.
    System.setProperty(CameraSource.IMAGE_PROPERTY, Host.resourceFile(tmp, "/scanner/" + image).getAbsolutePath());
  }

  /** Starts the launcher as the host would and follows the activities it starts to the home screen. */
  private void openHome() throws Exception {
    home = Host.home(new Intent(Intent.ACTION_MAIN), controllers);
    // The fragment is fetched from the canvas container so tests can reach its cameraSource,
    // binding, omnibar and flashOn fields directly.
    scanner = shown(home, R.id.canvas, ScannerFragment.class);
  }

  /** Starts the home with the camera allowed, then holds the image in front of the camera. */
  private void scan(String image) throws Exception {
    // Granted before the home opens because the fragment checks the permission when it starts;
    // granting later takes a pause and resume, as the permission tests show.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    openHome();
    // Checked before the image is set, so a failure here means the camera never opened, not that
    // the image was unreadable.
    assertNotNull("the camera is not running", scanner.cameraSource.camera);
    cameraSees(image);
  }

  /** The next activity the screen (or else the app) asked the host to start; null if none. */
  private Intent nextStartedFrom(Activity activity) {
    // Each call consumes the intent it returns, so a second call gives the next started intent or
    // null. Intents started through the application context land on the app's queue, which is why
    // it is checked as a fallback.
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next != null ? next : shadowOf(app).getNextStartedActivity();
  }

  /** The one document of users/{uid}/saved holding this raw value, once the scan saved it. */
  private static DocumentSnapshot savedOnce(String rawValue) throws Exception {
    List<DocumentSnapshot> saved = awaitValue("the scan saved", () -> {
      // awaitValue keeps retrying until the lambda returns non-null, so an empty query result is
      // turned into null to keep waiting until the write lands.
      List<DocumentSnapshot> docs = documents(FirebaseFirestore.getInstance()
          .collection("users/" + FirebaseAuth.getInstance().getUid() + "/saved").whereEqualTo("rawValue", rawValue));
      return docs.isEmpty() ? null : docs;
    });
    // Exactly one match is required, so a repeat scan that added a second document with the same
    // rawValue would fail here.
    assertEquals(1, saved.size());
    return saved.get(0);
  }

  /** The comparison, once the home shows it. */
  private ProspectorFragment comparison() throws Exception {
    return awaitValue("the comparison", () -> {
      // Polled because the comparison replaces main_content only after the lookup finishes; any
      // other fragment there yields null and the wait goes on.
      Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.main_content);
      return f instanceof ProspectorFragment ? (ProspectorFragment) f : null;
    });
  }

  @Test
  public void urlCodeOpensTheInAppBrowserAndIsSaved() throws Exception {
    String url = "https://www.example.com/aurora-headphones";
    scan("qr_url.png");
    // The ViewModel is scoped to the activity, so this is the same instance the home uses to hold
    // the browser URL.
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    await("the browser", () -> url.equals(viewModel.browser.url.getValue()));
    await("the browser canvas",
        () -> home.getSupportFragmentManager().findFragmentById(R.id.canvas) instanceof WebViewFragment);

    DocumentSnapshot saved = savedOnce(url);
    assertEquals("qrcode", saved.getString("type"));
    assertEquals("URL", saved.getString("valueType"));
    // A dotted path makes getString read the url field inside the saved document's url map.
    assertEquals(url, saved.getString("url.url"));
  }

  @Test
  public void phoneCodeStartsTheDialerAndIsSaved() throws Exception {
    scan("qr_phone.png");
    Intent dial = awaitValue("an intent", () -> nextStartedFrom(home));
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The dialer gets the raw tel: URI, while the saved phone.number keeps only the number after
    // the scheme.
    assertEquals("tel:+15551234567", dial.getDataString());

    DocumentSnapshot saved = savedOnce("tel:+15551234567");
    assertEquals("Phone", saved.getString("valueType"));
    assertEquals("+15551234567", saved.getString("phone.number"));
  }

  @Test
  public void wifiCodeOpensTheQrEditorAndIsSaved() throws Exception {
    // The editor intent carries this whole raw string, while the saved document splits it into
    // wifi.ssid HomeNetwork and wifi.password secret123.
    String raw = "WIFI:S:HomeNetwork;T:WPA;P:secret123;;";
    scan("qr_wifi.png");
    Intent edit = awaitValue("an intent", () -> nextStartedFrom(home));
    assertEquals(EditQRCodeActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals(Intent.ACTION_EDIT, edit.getAction());
    assertEquals(raw, edit.getStringExtra("raw"));

    DocumentSnapshot saved = savedOnce(raw);
    assertEquals("WiFi", saved.getString("valueType"));
    assertEquals("HomeNetwork", saved.getString("wifi.ssid"));
    assertEquals("secret123", saved.getString("wifi.password"));
  }

  @Test
  public void productBarcodeOpensItsComparisonAndIsSaved() throws Exception {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    // The barcode is stored as a long under ids.barcode; idle lets the write settle so the lookup
    // after the scan can find it.
    db.document("products/aurora").set(map("title", "Aurora Headphones", "ids", map("barcode", 4006381333931L)));
    idle();

    scan("ean13_product.png");
    // A matched barcode uses the product's document id, aurora, as the comparison id; without a
    // match the barcode digits are used instead, as a later test checks.
    assertEquals("aurora", comparison().savedItem.documentId);

    // Read by path, not by the rawValue query, because a matched product is saved under the
    // product's id with a reference to products/aurora.
    DocumentSnapshot saved = read("users/" + FirebaseAuth.getInstance().getUid() + "/saved/aurora");
    assertTrue("users/{uid}/saved/aurora was not written", saved.exists());
    assertEquals("product", saved.getString("type"));
    assertEquals("products/aurora", saved.getDocumentReference("product").getPath());
  }

  @Test
  public void sameCodeScannedAgainKeepsOneSavedEntry() throws Exception {
    scan("qr_phone.png");
    // Consumes the first dial intent so the await below can only be satisfied by the second scan.
    awaitValue("an intent", () -> nextStartedFrom(home));
    String id = savedOnce("tel:+15551234567").getId();

    // Back from the dialer after the code's quiet time, the camera sees the same code again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    // Pausing and resuming the foreground screen restarts scanning, as coming back from the dialer
    // would.
    controllers.get(controllers.size() - 1).pause().resume();
    Intent dial = awaitValue("the second scan", () -> nextStartedFrom(home));
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    // The same id shows the repeat scan updated the existing entry; savedOnce also asserts there
    // is still only one.
    assertEquals(id, savedOnce("tel:+15551234567").getId());
  }

  @Test
  public void productBarcodeNotInTheDatabaseOpensTheComparisonOnTheBarcode() throws Exception {
    scan("ean13_product.png");
    assertEquals("4006381333931", comparison().savedItem.documentId);

    DocumentSnapshot saved = savedOnce("4006381333931");
    // With no product matched, the entry keeps the barcode's own type instead of product.
    assertEquals("ean-13", saved.getString("type"));
    assertEquals("Product", saved.getString("valueType"));
  }

  @Test
  public void imageWithNoCodeFindsNothing() throws Exception {
    scan("no_code.png");
    // Many frames go by: the camera keeps scanning and nothing is acted on or saved.
    long end = System.currentTimeMillis() + 600;
    // Real time has to pass because frames arrive on the camera's threads; idling every 10 ms runs
    // any main-thread result, so a false detection would appear before the checks.
    while (System.currentTimeMillis() < end) {
      idle();
      Thread.sleep(10);
    }
    assertNotNull("the camera is not running", scanner.cameraSource.camera);
    assertNull(nextStartedFrom(home));
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    assertNull(viewModel.browser.url.getValue());
    assertTrue(documents(FirebaseFirestore.getInstance().collection("users/" + FirebaseAuth.getInstance().getUid() + "/saved"))
        .isEmpty());
  }

  @Test
  public void deniedCameraShowsThePermissionLayoutUntilGranted() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    openHome();
    assertEquals(View.VISIBLE, scanner.binding.permissionLayout.getVisibility());
    // Denied means the source is never created, not just stopped, so the null check separates the
    // two.
    assertNull("the camera opened without permission", scanner.cameraSource);

    scanner.binding.permissionButton.performClick();
    assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

    // The user allows it in the system dialog; the screen comes back and starts the camera.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<? extends Activity> c = controllers.get(controllers.size() - 1);
    // The resume re-checks the permission; the idle lets the camera start and the permission
    // layout hide.
    c.pause().resume();
    idle();
    assertEquals(View.GONE, scanner.binding.permissionLayout.getVisibility());
    assertNotNull("the camera did not start", scanner.cameraSource);
  }

  @Test
  public void omnibarFlashButtonAsksForTheCameraThenTurnsTheTorchOnAndOff() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    openHome();
    ImageView flash = scanner.omnibar.binding.actionButton;
    assertEquals(View.VISIBLE, flash.getVisibility());
    // The omnibar icon shows the action a tap will take: flash on while the torch is off.
    assertEquals(R.drawable.ic_flash_on_24px, shadowOf(flash.getDrawable()).getCreatedFromResId());

    // Without the camera, the flash asks for it first.
    flash.performClick();
    idle();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no dialog asking for the camera", ask);
    assertEquals(app.getString(R.string.turn_on_flash), shadowOf(ask).getTitle().toString());
    // The dialog's positive button is what leads to the system permission request checked next.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    controllers.get(controllers.size() - 1).pause().resume();
    idle();
    assertNotNull("the camera did not start", scanner.cameraSource.camera);

    // With the camera running, a tap toggles flashOn and the camera's flash mode directly, with no
    // dialog.
    flash.performClick();
    assertTrue(scanner.flashOn);
    assertEquals(Camera.Parameters.FLASH_MODE_ON, scanner.cameraSource.camera.getParameters().getFlashMode());
    assertEquals(R.drawable.ic_flash_off_24px, shadowOf(flash.getDrawable()).getCreatedFromResId());
    flash.performClick();
    assertFalse(scanner.flashOn);
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, scanner.cameraSource.camera.getParameters().getFlashMode());
    assertEquals(R.drawable.ic_flash_on_24px, shadowOf(flash.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void scannerTabScansActsOnTheCodeAndItsFlashIconTogglesTheTorch() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    TabbedActivity tabs = Host.tabs(controllers);
    ScannerTabFragment tab = Host.fragment(tabs, ScannerTabFragment.class);
    ScannerFragment tabScanner = tab.scannerFragment;
    assertNotNull("the camera is not running", tabScanner.cameraSource.camera);

    // Its flash icon turns the torch on, then off, and shows the state.
    ImageButton flash = Screens.navigationButton((Toolbar) tab.binding.toolbar);
    assertNotNull("no flash button", flash);
    flash.performClick();
    assertTrue(tabScanner.flashOn);
    assertEquals(Camera.Parameters.FLASH_MODE_ON, tabScanner.cameraSource.camera.getParameters().getFlashMode());
    // Unlike the omnibar, the tab's icon shows the current state: flash on while the torch is on.
    assertEquals(R.drawable.ic_flash_on_24px, shadowOf(flash.getDrawable()).getCreatedFromResId());
    flash.performClick();
    assertFalse(tabScanner.flashOn);
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, tabScanner.cameraSource.camera.getParameters().getFlashMode());
    assertEquals(R.drawable.ic_flash_off_24px, shadowOf(flash.getDrawable()).getCreatedFromResId());

    // Its toolbar carries the main menu.
    ((Toolbar) tab.binding.toolbar).getMenu().performIdentifierAction(R.id.settings, 0);
    // The menu action starts SettingsActivity, checked through the same intent queues as the
    // scans.
    assertEquals(SettingsActivity.class.getName(), nextStartedFrom(tabs).getComponent().getClassName());

    // A phone number seen in the tab starts the dialer and is saved, with no earlier ad's cooldown
    // running: the on-demand interstitial fails to load and the scan still goes on.
    AdManager.lastInterstitialTime = 0;
    // Changing the image while the tab's camera runs makes it see the phone code next.
    cameraSees("qr_phone.png");
    Intent dial = awaitValue("an intent", () -> nextStartedFrom(tabs));
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+15551234567", dial.getDataString());
    savedOnce("tel:+15551234567");
  }

  @Test
  public void savedScanRowsActOnTheirCodeAndALongPressEditsQrCodesOnly() throws Exception {
    String uid = Host.signIn();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    // timeUpdated differs between the two entries, and each row is found by its format ・ valueType
    // label rather than by position.
    db.document("users/" + uid + "/saved/phone").set(map("type", "qrcode", "format", "QR Code", "valueType", "Phone",
        "rawValue", "tel:+15551234567", "title", "Call the shop", "timeUpdated", new Date(2000L)));
    db.document("users/" + uid + "/saved/scanned").set(map("type", "ean-13", "format", "EAN-13", "valueType", "Product",
        "rawValue", "4006381333931", "title", "Scanned headphones", "timeUpdated", new Date(1000L)));
    idle();
    openHome();
    RecyclerView list = (RecyclerView) shown(home, R.id.main_content, WatchlistFragment.class).binding2.secondary;
    View phone = Screens.row(list, "QR Code ・ Phone");
    View product = Screens.row(list, "EAN-13 ・ Product");

    // A tap acts on the code: the phone number is dialled, the product barcode opens its comparison.
    phone.performClick();
    // Read without waiting because the click starts the dialer synchronously.
    Intent dial = nextStartedFrom(home);
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+15551234567", dial.getDataString());
    product.performClick();
    idle();
    ProspectorFragment comparison = shown(home, R.id.main_content, ProspectorFragment.class);
    assertEquals("scanned", comparison.savedItem.documentId);
    // Popping returns to the watchlist; the list is fetched again below because the shown
    // fragment's list is the one holding the current rows.
    home.getSupportFragmentManager().popBackStackImmediate();
    idle();

    // A long press opens a QR code in the editor; other codes cannot be edited.
    list = (RecyclerView) shown(home, R.id.main_content, WatchlistFragment.class).binding2.secondary;
    // The long press is consumed, so its release does not also dial the number.
    assertTrue(Screens.row(list, "QR Code ・ Phone").performLongClick());
    Intent edit = nextStartedFrom(home);
    assertEquals(EditQRCodeActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals(Intent.ACTION_EDIT, edit.getAction());
    assertEquals("tel:+15551234567", edit.getStringExtra("raw"));
    Screens.row(list, "EAN-13 ・ Product").performLongClick();
    idle();
    // The EAN-13 entry starts nothing; the only feedback is a snackbar built from the same format
    // string with the type ean-13.
    assertNull(nextStartedFrom(home));
    String message = String.format(home.getString(R.string.barcode_type_cannot_be_edited_yet), "ean-13");
    assertNotNull("no snackbar saying so", Screens.find(home.getWindow().getDecorView(), TextView.class, message));
  }
}
