package com.zalvaza.tordera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HomeActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The QR code editor: a Wi-Fi code made from the form (the landing screen's create button) is
 * saved, shared as a PNG and re-opened for edit; a form missing its required field saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEditorTest {
  private static final String WIFI = "WIFI:S:Cafe Luna;T:WPA;P:espresso\\;42;;";

  private Application app;
  private HomeActivity home;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tutorial_onboarding", true).commit();
    home = openHome();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the launcher as the host would and follows the activities it starts to the home screen. */
  private HomeActivity openHome() throws Exception {
    Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, Start.LAUNCHER);
    List<Intent> next = new ArrayList<>();
    next.add(intent);
    for (int hop = 0; !next.isEmpty() && hop < 8; hop++) {
      Intent chosen = next.get(next.size() - 1);
      for (Intent i : next) {
        if (HomeActivity.class.getName().equals(Start.className(app, i))) chosen = i;
      }
      Activity a = Robolectric.buildActivity(Class.forName(Start.className(app, chosen)).asSubclass(Activity.class), chosen)
          .setup().get();
      idle();
      if (a instanceof HomeActivity) return (HomeActivity) a;
      next.clear();
      for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) next.add(i);
      for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) next.add(i);
    }
    throw new AssertionError("the start did not reach the home screen");
  }

  private static EditQRCodeActivity start(Intent intent) {
    EditQRCodeActivity editor = Robolectric.buildActivity(EditQRCodeActivity.class, intent).setup().get();
    idle();
    return editor;
  }

  /** The landing screen's create button opens the editor. */
  private EditQRCodeActivity createFromHome() {
    home.findViewById(R.id.fab).performClick();
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("the create button started nothing", started);
    assertEquals(EditQRCodeActivity.class.getName(), started.getComponent().getClassName());
    return start(started);
  }

  /** Picks a type in the editor's type dialog, as the user would. */
  private static void chooseType(EditQRCodeActivity editor, int type) {
    editor.binding.qrType.performClick();
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no type dialog", dialog);
    shadowOf(dialog).clickOnItem(type);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
  }

  private static void clickBack(EditQRCodeActivity editor) {
    ImageButton navigation = null;
    ViewGroup toolbar = editor.binding.toolbar;
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) navigation = (ImageButton) toolbar.getChildAt(i);
    }
    assertNotNull("no navigation button", navigation);
    navigation.performClick();
    idle();
  }

  private static String savedPath(String id) {
    return "users/" + FirebaseAuth.getInstance().getUid() + "/saved/" + id;
  }

  private static DocumentSnapshot read(String path) {
    Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().document(path).get();
    idle();
    return read.getResult();
  }

  private static List<DocumentSnapshot> allSaved() {
    Task<QuerySnapshot> read = FirebaseFirestore.getInstance()
        .collection("users/" + FirebaseAuth.getInstance().getUid() + "/saved").get();
    idle();
    return read.getResult().getDocuments();
  }

  private static String decode(Bitmap bitmap) throws Exception {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    return new MultiFormatReader()
        .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
  }

  @Test
  public void wifiCodeFromTheFormIsSavedOnBack() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    chooseType(editor, EditQRCodeActivity.TYPE_WIFI);
    assertEquals("Wi-Fi network", editor.binding.qrType.getText().toString());
    assertEquals(View.VISIBLE, editor.binding.ssidInput.getVisibility());
    assertEquals(View.GONE, editor.binding.textInput.getVisibility());
    editor.binding.ssidInput.setText("Cafe Luna");
    editor.binding.passwordInput.setText("espresso;42");
    assertEquals(WIFI, editor.binding.qrContent.getText().toString());

    clickBack(editor);
    assertTrue("the editor stayed open", editor.isFinishing());
    DocumentSnapshot saved = read(savedPath(editor.qrCodeId));
    assertTrue("the code was not saved", saved.exists());
    assertEquals(WIFI, saved.getString("rawValue"));
    assertEquals("qrcode", saved.getString("type"));
    assertEquals("WiFi", saved.getString("valueType"));
    assertEquals("Cafe Luna", saved.getString("wifi.ssid"));
    assertEquals("espresso;42", saved.getString("wifi.password"));
    assertEquals(1, allSaved().size());
    String uid = FirebaseAuth.getInstance().getUid();
    assertEquals("Created", read("users/" + uid + "/folders/created").getString("name"));
  }

  @Test
  public void sharedCodeIsAPngThatDecodesToItsContent() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    chooseType(editor, EditQRCodeActivity.TYPE_WIFI);
    editor.binding.ssidInput.setText("Cafe Luna");
    editor.binding.passwordInput.setText("espresso;42");

    editor.binding.toolbar.getMenu().performIdentifierAction(R.id.share, 0);
    Intent chooser = shadowOf(editor).getNextStartedActivity();
    assertNotNull("share started nothing", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", png.getScheme());
    assertEquals(app.getPackageName() + ".fileprovider", png.getAuthority());
    assertEquals("image/png", send.getType());

    Bitmap image;
    try (InputStream in = app.getContentResolver().openInputStream(png)) {
      image = BitmapFactory.decodeStream(in);
    }
    assertNotNull("the shared file is not an image", image);
    assertEquals(WIFI, decode(image));
  }

  @Test
  public void savedCodeReopensForEditWithItsFieldsFilled() throws Exception {
    Map<String, Object> code = new HashMap<>();
    code.put("rawValue", WIFI);
    code.put("type", "qrcode");
    FirebaseFirestore.getInstance().document(savedPath("cafe")).set(code);
    idle();

    EditQRCodeActivity editor = start(new Intent(Intent.ACTION_EDIT).setClass(app, EditQRCodeActivity.class)
        .putExtra("raw", WIFI));
    assertEquals(EditQRCodeActivity.TYPE_WIFI, editor.qrType);
    assertEquals("Wi-Fi network", editor.binding.qrType.getText().toString());
    assertEquals("Cafe Luna", editor.binding.ssidInput.getText().toString());
    assertEquals("espresso;42", editor.binding.passwordInput.getText().toString());
    assertEquals(View.VISIBLE, editor.binding.passwordInput.getVisibility());
    assertEquals(WIFI, editor.binding.qrContent.getText().toString());

    // Saving the edit updates the document that held the code, not a new one.
    assertEquals("cafe", editor.qrCodeId);
    editor.binding.passwordInput.setText("latte");
    clickBack(editor);
    assertEquals(Arrays.asList("cafe"), ids(allSaved()));
    assertEquals("WIFI:S:Cafe Luna;T:WPA;P:latte;;", read(savedPath("cafe")).getString("rawValue"));
  }

  @Test
  public void wifiWithoutItsNetworkNameLeavesWithoutSaving() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    chooseType(editor, EditQRCodeActivity.TYPE_WIFI);
    editor.binding.passwordInput.setText("espresso;42");
    // The network name is required: with it empty the form makes no code at all.
    assertEquals("", editor.binding.qrContent.getText().toString());

    clickBack(editor);
    assertTrue("the editor stayed open", editor.isFinishing());
    assertFalse(read(savedPath(editor.qrCodeId)).exists());
    assertTrue(allSaved().isEmpty());
  }

  private static List<String> ids(List<DocumentSnapshot> docs) {
    List<String> ids = new ArrayList<>();
    for (DocumentSnapshot d : docs) ids.add(d.getId());
    return ids;
  }
}
