package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.await;
import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.follow;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.scanner.CameraSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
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

import app.ui.ProspectorFragment;
import app.ui.WebViewFragment;
import app.viewmodel.ComparisonViewModel;

/**
 * The landing screen's scanner canvas: its stand-in camera sees an image from src/test/resources/scanner,
 * the code read there is acted on and saved to users/{uid}/saved; no code, and no camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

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
    System.clearProperty(CameraSource.IMAGE_PROPERTY);
    // Stops the camera threads before the next test.
    for (ActivityController<? extends Activity> c : controllers) {
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException ignored) {
        // already gone
      }
    }
  }

  /** Puts the image in front of the stand-in camera. */
  private void cameraSees(String image) throws Exception {
    File file = tmp.newFile(image);
    try (InputStream in = getClass().getResourceAsStream("/scanner/" + image)) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    System.setProperty(CameraSource.IMAGE_PROPERTY, file.getAbsolutePath());
  }

  /** Starts the launcher as the host would and follows the activities it starts to the home screen. */
  private void openHome() throws Exception {
    home = follow(new Intent(Intent.ACTION_MAIN), HomeActivity.class, controllers);
    assertNotNull("the start did not reach the home screen", home);
    scanner = shown(home, R.id.canvas, ScannerFragment.class);
  }

  /** Starts the home with the camera allowed, then holds the image in front of the camera. */
  private void scan(String image) throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    openHome();
    assertNotNull("the camera is not running", scanner.cameraSource.camera);
    cameraSees(image);
  }

  private Intent nextStarted() {
    Intent next = shadowOf(home).getNextStartedActivity();
    return next != null ? next : shadowOf(app).getNextStartedActivity();
  }

  /** The documents of users/{uid}/saved holding this raw value. */
  private static List<DocumentSnapshot> savedWithRawValue(String rawValue) {
    String uid = FirebaseAuth.getInstance().getUid();
    Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection("users/" + uid + "/saved")
        .whereEqualTo("rawValue", rawValue).get();
    idle();
    return read.isSuccessful() ? read.getResult().getDocuments() : new ArrayList<>();
  }

  private static DocumentSnapshot savedOnce(String rawValue) throws Exception {
    await("the scan saved", () -> !savedWithRawValue(rawValue).isEmpty());
    List<DocumentSnapshot> saved = savedWithRawValue(rawValue);
    assertEquals(1, saved.size());
    return saved.get(0);
  }

  @Test
  public void urlCodeOpensTheInAppBrowserAndIsSaved() throws Exception {
    String url = "https://www.example.com/aurora-headphones";
    scan("qr_url.png");
    ComparisonViewModel viewModel = new ViewModelProvider(home).get(ComparisonViewModel.class);
    await("the browser", () -> url.equals(viewModel.browser.url.getValue()));
    await("the browser canvas",
        () -> home.getSupportFragmentManager().findFragmentById(R.id.canvas) instanceof WebViewFragment);

    DocumentSnapshot saved = savedOnce(url);
    assertEquals("qrcode", saved.getString("type"));
    assertEquals("URL", saved.getString("valueType"));
    assertEquals(url, saved.getString("url.url"));
  }

  @Test
  public void phoneCodeStartsTheDialerAndIsSaved() throws Exception {
    scan("qr_phone.png");
    Intent[] dial = new Intent[1];
    await("an intent", () -> (dial[0] = nextStarted()) != null);
    assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
    assertEquals("tel:+15551234567", dial[0].getDataString());

    DocumentSnapshot saved = savedOnce("tel:+15551234567");
    assertEquals("Phone", saved.getString("valueType"));
    assertEquals("+15551234567", saved.getString("phone.number"));
  }

  @Test
  public void wifiCodeOpensTheQrEditorAndIsSaved() throws Exception {
    String raw = "WIFI:S:HomeNetwork;T:WPA;P:secret123;;";
    scan("qr_wifi.png");
    Intent[] edit = new Intent[1];
    await("an intent", () -> (edit[0] = nextStarted()) != null);
    assertEquals(EditQRCodeActivity.class.getName(), edit[0].getComponent().getClassName());
    assertEquals(Intent.ACTION_EDIT, edit[0].getAction());
    assertEquals(raw, edit[0].getStringExtra("raw"));

    DocumentSnapshot saved = savedOnce(raw);
    assertEquals("WiFi", saved.getString("valueType"));
    assertEquals("HomeNetwork", saved.getString("wifi.ssid"));
    assertEquals("secret123", saved.getString("wifi.password"));
  }

  @Test
  public void productBarcodeOpensItsComparisonAndIsSaved() throws Exception {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    db.document("products/aurora").set(map("title", "Aurora Headphones", "ids", map("barcode", 4006381333931L)));
    idle();

    scan("ean13_product.png");
    await("the comparison",
        () -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProspectorFragment);
    ProspectorFragment comparison =
        (ProspectorFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    assertEquals("aurora", comparison.savedItem.documentId);

    DocumentSnapshot saved = read("users/" + FirebaseAuth.getInstance().getUid() + "/saved/aurora");
    assertTrue("users/{uid}/saved/aurora was not written", saved.exists());
    assertEquals("product", saved.getString("type"));
    assertEquals("products/aurora", saved.getDocumentReference("product").getPath());
  }

  @Test
  public void sameCodeScannedAgainKeepsOneSavedEntry() throws Exception {
    scan("qr_phone.png");
    Intent[] dial = new Intent[1];
    await("an intent", () -> (dial[0] = nextStarted()) != null);
    String id = savedOnce("tel:+15551234567").getId();

    // Back from the dialer after the code's quiet time, the camera sees the same code again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    controllers.get(controllers.size() - 1).pause().resume();
    dial[0] = null;
    await("the second scan", () -> (dial[0] = nextStarted()) != null);
    assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
    assertEquals(id, savedOnce("tel:+15551234567").getId());
  }

  @Test
  public void productBarcodeNotInTheDatabaseOpensTheComparisonOnTheBarcode() throws Exception {
    scan("ean13_product.png");
    await("the comparison",
        () -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProspectorFragment);
    ProspectorFragment comparison =
        (ProspectorFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    assertEquals("4006381333931", comparison.savedItem.documentId);

    DocumentSnapshot saved = savedOnce("4006381333931");
    assertEquals("ean-13", saved.getString("type"));
    assertEquals("Product", saved.getString("valueType"));
  }

  @Test
  public void imageWithNoCodeFindsNothing() throws Exception {
    scan("no_code.png");
    // Many frames go by: the camera keeps scanning and nothing is acted on or saved.
    long end = System.currentTimeMillis() + 600;
    while (System.currentTimeMillis() < end) {
      idle();
      Thread.sleep(10);
    }
    assertNotNull("the camera is not running", scanner.cameraSource.camera);
    assertNull(nextStarted());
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
    assertNull("the camera opened without permission", scanner.cameraSource);

    scanner.binding.permissionButton.performClick();
    assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

    // The user allows it in the system dialog; the screen comes back and starts the camera.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<? extends Activity> c = controllers.get(controllers.size() - 1);
    c.pause().resume();
    idle();
    assertEquals(View.GONE, scanner.binding.permissionLayout.getVisibility());
    assertNotNull("the camera did not start", scanner.cameraSource);
  }
}
