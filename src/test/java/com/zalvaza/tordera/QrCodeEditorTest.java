/*
 * Drives the QR code editor screen under Robolectric, starting it either from the landing screen's
 * create button or from an edit intent that carries a code's raw text. Each test fills the form
 * through its views, reads the generated content, and then triggers back, share, download, delete,
 * long press or image pick. Saved codes are checked in Firestore under the signed-in user's saved
 * collection, while shared and downloaded images are checked through Robolectric shadows. Every
 * asynchronous step is followed by an idle() on the main looper before any assertion.
 */
package com.zalvaza.tordera;

import static com.zalvaza.tordera.Host.documents;
import static com.zalvaza.tordera.Host.home;
import static com.zalvaza.tordera.Host.idle;
import static com.zalvaza.tordera.Host.map;
import static com.zalvaza.tordera.Host.read;
import static com.zalvaza.tordera.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.TextView;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.HomeActivity;

import databinding.ActivityEditQrCodeBinding;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The QR code editor: a Wi-Fi code made from the form (the landing screen's create button) is
 * saved, shared as a PNG and re-opened for edit; a form missing its required field saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEditorTest {
  /**
   * In Java source, the double backslash yields one backslash before the semicolon, so the
   * password "espresso;42" shows up escaped as espresso\;42 in the code's content. The saved
   * wifi.password field keeps the plain text.
   */
  private static final String WIFI = "WIFI:S:Cafe Luna;T:WPA;P:espresso\\;42;;";

  /**
   * Holds the copy of the resource image that aCodeInAPickedImageFillsTheForm hands to the editor.
   * JUnit deletes it after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private Application app;
  private HomeActivity home;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Runs before home(), so whatever it records is already in place when the landing screen is
    // built.
    Host.onboardingShown();
    home = home();
  }

  /** The landing screen's create button opens the editor. */
  private EditQRCodeActivity createFromHome() {
    home.findViewById(R.id.fab).performClick();
    // Returns null when the click started nothing, which the assertion below turns into a readable
    // failure.
    Intent started = shadowOf(home).getNextStartedActivity();
    assertNotNull("the create button started nothing", started);
    assertEquals(EditQRCodeActivity.class.getName(), started.getComponent().getClassName());
    // Starts the editor with the exact intent the button sent, so any extras the landing screen
    // added reach it.
    return start(EditQRCodeActivity.class, started);
  }

  /** Picks a type in the editor's type dialog, as the user would. */
  private static void chooseType(EditQRCodeActivity editor, int type) {
    editor.binding.qrType.performClick();
    // The dialog only exists after the queued click work runs, so the looper must be drained
    // before it is looked up.
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no type dialog", dialog);
    // Types are picked by list position, so each TYPE_ constant has to equal its row in the
    // dialog.
    shadowOf(dialog).clickOnItem(type);
    // Moves the paused main-looper clock forward 250 ms, so tasks posted with a delay up to that
    // long also run before the caller asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
  }

  private static void clickBack(EditQRCodeActivity editor) {
    ImageButton navigation = Screens.navigationButton(editor.binding.toolbar);
    assertNotNull("no navigation button", navigation);
    navigation.performClick();
    // Leaving saves through posted work, and draining the looper lets the Firestore write settle
    // before tests read it.
    idle();
  }

  private static String savedPath(String id) {
    return "users/" + FirebaseAuth.getInstance().getUid() + "/saved/" + id;
  }

  private static List<DocumentSnapshot> allSaved() {
    // Lists the same collection that savedPath points into, so tests can catch extra or duplicate
    // documents.
    return documents(FirebaseFirestore.getInstance().collection("users/" + FirebaseAuth.getInstance().getUid() + "/saved"));
  }

  private static String decode(Bitmap bitmap) throws Exception {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    // Fills the array row by row, using the width as the stride, which is the layout
    // RGBLuminanceSource expects.
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    // Turns pixels into luminance, thresholds them with HybridBinarizer, and tries each supported
    // format. If no code is found, decode throws and the test fails.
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
    // The content updates as the fields change, before anything is saved, so it can be checked
    // while the editor is still open.
    assertEquals(WIFI, editor.binding.qrContent.getText().toString());

    clickBack(editor);
    assertTrue("the editor stayed open", editor.isFinishing());
    // qrCodeId is the document id the editor chose for a new code, so the save can be found
    // without searching.
    DocumentSnapshot saved = read(savedPath(editor.qrCodeId));
    assertTrue("the code was not saved", saved.exists());
    assertEquals(WIFI, saved.getString("rawValue"));
    assertEquals("qrcode", saved.getString("type"));
    assertEquals("WiFi", saved.getString("valueType"));
    // Dotted paths read fields nested inside the document's wifi map.
    assertEquals("Cafe Luna", saved.getString("wifi.ssid"));
    assertEquals("espresso;42", saved.getString("wifi.password"));
    // Exactly one document proves that leaving saved once and did not duplicate the code.
    assertEquals(1, allSaved().size());
    String uid = FirebaseAuth.getInstance().getUid();
    // Saving a created code also leaves a folder document with id "created" named "Created".
    assertEquals("Created", read("users/" + uid + "/folders/created").getString("name"));
  }

  @Test
  public void sharedCodeIsAPngThatDecodesToItsContent() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    chooseType(editor, EditQRCodeActivity.TYPE_WIFI);
    editor.binding.ssidInput.setText("Cafe Luna");
    editor.binding.passwordInput.setText("espresso;42");

    // Fires the menu item the same way a tap would, without the menu needing to be shown.
    editor.binding.toolbar.getMenu().performIdentifierAction(R.id.share, 0);
    Intent chooser = shadowOf(editor).getNextStartedActivity();
    assertNotNull("share started nothing", chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // Without the read grant, the receiving app could not open the content URI below.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", png.getScheme());
    assertEquals(app.getPackageName() + ".fileprovider", png.getAuthority());
    assertEquals("image/png", send.getType());

    Bitmap image;
    // Reads the file back through the content resolver, just as a receiving app would.
    try (InputStream in = app.getContentResolver().openInputStream(png)) {
      image = BitmapFactory.decodeStream(in);
    }
    assertNotNull("the shared file is not an image", image);
    // Round trip: the PNG must decode to the same text the form showed.
    assertEquals(WIFI, decode(image));
  }

  @Test
  public void savedCodeReopensForEditWithItsFieldsFilled() throws Exception {
    FirebaseFirestore.getInstance().document(savedPath("cafe")).set(map("rawValue", WIFI, "type", "qrcode"));
    // Lets the seeding write finish, so the editor can find the document when it starts.
    idle();

    // The edit intent carries only the raw text, and the form is rebuilt by parsing it.
    EditQRCodeActivity editor = start(EditQRCodeActivity.class, new Intent(Intent.ACTION_EDIT).putExtra("raw", WIFI));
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
    // "latte" has no semicolon, so no escaping shows up in the updated content.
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
    // The editor still holds an id, but no document was written under it.
    assertFalse(read(savedPath(editor.qrCodeId)).exists());
    assertTrue(allSaved().isEmpty());
  }

  @Test
  public void downloadSavesTheCodeAsAnImageInThePictures() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    // Text is the default type, so the text field is filled without choosing a type.
    editor.binding.textInput.setText("Table 12");

    editor.binding.toolbar.getMenu().performIdentifierAction(R.id.download, 0);
    idle();
    List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
    // A single insert means the image was written once into the shared images collection.
    assertEquals(1, inserts.size());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
    ContentValues values = inserts.get(0).getContentValues();
    assertEquals("qr_code.png", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    assertNotNull("no snackbar saying so", Screens.find(editor.getWindow().getDecorView(), TextView.class,
        editor.getString(R.string.image_saved_to_your_pictures_folder)));
  }

  @Test
  public void longPressOnTheContentCopiesIt() {
    EditQRCodeActivity editor = createFromHome();
    editor.binding.textInput.setText("Table 12");

    editor.binding.qrContent.performLongClick();
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // The first clip item holds the content text, not the form field's label.
    assertEquals("Table 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertNotNull("no snackbar saying so", Screens.find(editor.getWindow().getDecorView(), TextView.class,
        editor.getString(R.string.copied_to_clipboard)));
  }

  @Test
  public void deleteAsksFirstThenRemovesTheSavedCode() throws Exception {
    FirebaseFirestore.getInstance().document(savedPath("cafe")).set(map("rawValue", WIFI, "type", "qrcode"));
    idle();
    EditQRCodeActivity editor = start(EditQRCodeActivity.class, new Intent(Intent.ACTION_EDIT).putExtra("raw", WIFI));

    editor.binding.toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
    idle();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(editor.getString(R.string.delete_qr_code), shadowOf(confirm).getTitle().toString());
    // Cancelling must keep both the activity and the document.
    confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(editor.isFinishing());
    assertTrue(read(savedPath("cafe")).exists());

    editor.binding.toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
    idle();
    // Confirming deletes the document and closes the editor.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(editor.isFinishing());
    assertFalse("the code was not deleted", read(savedPath("cafe")).exists());
  }

  @Test
  public void aCodeInAPickedImageFillsTheForm() throws Exception {
    EditQRCodeActivity editor = createFromHome();
    editor.binding.pickImage.performClick();
    ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
    Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
    assertEquals("image/*", content.getType());

    File image = Host.resourceFile(tmp, "/scanner/qr_wifi.png");
    // Delivers the picked file as a successful result on the same chooser intent, as the system
    // would.
    shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    idle();
    assertEquals(EditQRCodeActivity.TYPE_WIFI, editor.qrType);
    assertEquals("HomeNetwork", editor.binding.ssidInput.getText().toString());
    assertEquals("secret123", editor.binding.passwordInput.getText().toString());
    // The values come from the code inside the resource image, parsed back into the Wi-Fi fields.
    assertEquals("WIFI:S:HomeNetwork;T:WPA;P:secret123;;", editor.binding.qrContent.getText().toString());
  }

  @Test
  public void eachTypeMakesItsContentFromItsFields() {
    EditQRCodeActivity editor = createFromHome();
    ActivityEditQrCodeBinding form = editor.binding;
    chooseType(editor, EditQRCodeActivity.TYPE_URL);
    // Leading and trailing spaces are trimmed from the URL.
    form.urlInput.setText(" https://shop.example/cafe ");
    assertEquals("https://shop.example/cafe", form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_EMAIL);
    form.emailInput.setText("luna@cafe.example");
    assertEquals("mailto:luna@cafe.example", form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_PHONE);
    form.phoneInput.setText("+15551234567");
    assertEquals("tel:+15551234567", form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_SMS);
    // SMS reuses the phone number typed for the phone type, so fields keep their values across
    // type changes. Without a message, no trailing colon is added.
    assertEquals("smsto:+15551234567", form.qrContent.getText().toString());
    form.messageInput.setText("Table for two");
    assertEquals("smsto:+15551234567:Table for two", form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_LOCATION);
    form.latitudeInput.setText("40.7");
    // A location needs both coordinates, so with only the latitude there is no content.
    assertEquals("", form.qrContent.getText().toString());
    form.longitudeInput.setText("-74.0");
    assertEquals("geo:40.7,-74.0", form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_CONTACT);
    // Switching types changes which inputs are visible; the location fields are hidden for a
    // contact.
    assertEquals(View.VISIBLE, form.organizationInput.getVisibility());
    assertEquals(View.GONE, form.latitudeInput.getVisibility());
    form.nameInput.setText("Luna Rossi");
    form.organizationInput.setText("Cafe Luna; Roastery");
    form.addressInput.setText("1 Main St");
    // The vCard collects the values typed earlier: phone, email and URL are reused from the
    // earlier types. The semicolon in the organisation is escaped, and the street goes in the
    // third of seven ADR components. Lines are joined with \n.
    assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Luna Rossi\nORG:Cafe Luna\\; Roastery\nTEL:+15551234567\n"
        + "EMAIL:luna@cafe.example\nADR:;;1 Main St;;;;\nURL:https://shop.example/cafe\nEND:VCARD",
        form.qrContent.getText().toString());
    chooseType(editor, EditQRCodeActivity.TYPE_TEXT);
    form.textInput.setText("Table 12");
    assertEquals("Table 12", form.qrContent.getText().toString());
    // Text is the label of the default type, shown again once it is chosen.
    assertEquals("Text", form.qrType.getText().toString());
  }

  private static List<String> ids(List<DocumentSnapshot> docs) {
    List<String> ids = new ArrayList<>();
    // Keeps the snapshots' order, so the comparison above also checks that no other document
    // exists.
    for (DocumentSnapshot d : docs) ids.add(d.getId());
    return ids;
  }
}
