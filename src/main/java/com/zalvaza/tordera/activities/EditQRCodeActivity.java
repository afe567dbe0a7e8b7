package com.zalvaza.tordera.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.SavedItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.auth.ResultCallback;
import app.listeners.AppBarOffsetListener;
import app.listeners.CallbackDispatcher2;
import app.listeners.EditClickListener;
import app.listeners.LongClickListener;
import app.listeners.QrCodeActionHandler;
import barcode.ScannedCode;
import databinding.ActivityEditQrCodeBinding;
import ui.BaseActivity;

/**
 * Creates a QR code from a form, or edits a scanned one (ACTION_EDIT with the code's raw value in
 * the extra "raw"). The form shows the fields of the chosen type; their values make the code's
 * content, drawn in the header. Back saves the code to users/{uid}/saved (the document already
 * holding this raw value, else a new one) and closes the screen; the menu shares the code as a
 * PNG, saves it to the gallery or deletes it.
 */
public class EditQRCodeActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /** DEFAULT_FLAG under the name some listeners read. */
    public static final int z = DEFAULT_FLAG;

    /** qrType values, in the order of the choices (R.array.edit_qr_types). */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_SMS = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_CONTACT = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_WIFI = 7;

    private static final int PICK_IMAGE_REQUEST = 19;
    private static final int QR_SIZE = 512;

    public ActivityEditQrCodeBinding binding;
    /** The code as drawn and saved. */
    public String rawValue;
    /** The raw value the screen was opened with (or last loaded). */
    public String originalRawValue;
    public int qrType = TYPE_TEXT;
    /** The id of the document the code is saved in; null until it is known (or with no user). */
    public String qrCodeId;
    public SavedItem savedItem;
    public com.google.firebase.firestore.a_2 documentRef;
    /** A picked image to read a code from, until it has been read. */
    public Uri imageUri;
    /** The content the form makes; empty while a required field of its type is empty. */
    public String content = "";
    public CharSequence[] choices;
    public int selectedChoice;

    private final BarcodeScanner scanner = BarcodeScanning.getClient();

    private final TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateForm();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        choices = getResources().getTextArray(R.array.edit_qr_types);

        binding.toolbar.inflateMenu(R.menu.edit_qr_code);
        binding.toolbar.setOnMenuItemClickListener(new QrCodeActionHandler(this, 0));
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
        binding.toolbar.setNavigationOnClickListener(new EditClickListener(this, 0));
        binding.qrContent.setOnClickListener(new EditClickListener(this, 1));
        binding.qrContent.setOnLongClickListener(new LongClickListener(this));
        binding.qrType.setOnClickListener(new EditClickListener(this, 2));
        binding.pickImage.setOnClickListener(v -> pickImage());
        for (EditText input : allInputs()) {
            input.addTextChangedListener(formWatcher);
        }
        // The header follows the bar once the bar has room to collapse.
        binding.appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (binding.appBar.getTotalScrollRange() > 0) {
                    binding.appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(EditQRCodeActivity.this,
                            ValueAnimator.ofArgb(Color.BLACK, Color.DKGRAY)));
                }
            }
        });

        Intent intent = getIntent();
        String raw = Intent.ACTION_EDIT.equals(intent.getAction()) ? intent.getStringExtra("raw") : null;
        String uid = FirebaseAuth.getInstance().getUid();
        if (uid != null) {
            store.CollectionRef saved = FirebaseFirestore.getInstance().collection("users").document(uid).collection("saved");
            if (raw == null) {
                documentRef = saved.document();
                qrCodeId = documentRef.getId();
            } else {
                // The document that holds this code already, else a new one (CallbackDispatcher2 kind 0).
                n8.v_2<com.google.firebase.firestore.QuerySnapshot> lookup =
                        saved.whereEqualTo("rawValue", raw).limit(1L).get();
                lookup.addOnCompleteListener(this, new CallbackDispatcher2(this, saved));
                lookup.addOnCompleteListener(this, task -> {
                    if (documentRef != null) {
                        qrCodeId = documentRef.getId();
                    }
                });
            }
        }

        if (raw != null) {
            originalRawValue = raw;
            rawValue = raw;
            content = raw;
            showCode();
            decodeBarcode(new QrCodeActionHandler(this, 3));
        } else {
            updateForm();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            decodeBarcode(new QrCodeActionHandler(this, 3));
        }
    }

    @Override
    protected void onDestroy() {
        scanner.close();
        super.onDestroy();
    }

    private void pickImage() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(pick, getString(R.string.edit_qr_pick_image)), PICK_IMAGE_REQUEST);
    }

    /**
     * Draws text as a QR code: black on white when opaque (to share or save), black on transparent
     * for the header. Empty text cannot be drawn (IllegalArgumentException).
     */
    public Bitmap createQrBitmap(String text, boolean opaque) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int background = opaque ? Color.WHITE : Color.TRANSPARENT;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Reads the code in the picked image, or else the code of rawValue, and gives the listener the
     * first barcode found (CallbackDispatcher2 kind 1) or the error.
     */
    public void decodeBarcode(ResultCallback listener) {
        InputImage image;
        try {
            image = imageUri != null
                    ? InputImage.fromFilePath(this, imageUri)
                    : InputImage.fromBitmap(createQrBitmap(rawValue, true), 0);
        } catch (Exception e) {
            imageUri = null;
            listener.onResult(null, e);
            return;
        }
        n8.v_2<List<ScannedCode>> task = scanner.process(image);
        task.addOnSuccessListener(this, new CallbackDispatcher2(this, listener));
        task.addOnFailureListener(this, e -> listener.onResult(null, e));
        task.addOnCompleteListener(this, done -> imageUri = null);
    }

    /** Saves the code: its barcode goes to the callback, which writes it to documentRef (TaskCallback kind 0). */
    public void performSave(ResultCallback callback) {
        imageUri = null;
        decodeBarcode(callback);
    }

    /** Shows the fields of qrType and makes the content and the code from them. */
    public void updateForm() {
        selectedChoice = qrType;
        binding.qrType.setText(choices[qrType]);
        EditText[] shown = inputsOf(qrType);
        for (EditText input : allInputs()) {
            boolean visible = false;
            for (EditText s : shown) {
                visible |= s == input;
            }
            input.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        content = formContent();
        rawValue = content;
        showCode();
    }

    private void showCode() {
        binding.qrContent.setText(content);
        binding.headerImage.setImageBitmap(TextUtils.isEmpty(rawValue) ? null : createQrBitmap(rawValue, false));
    }

    private EditText[] allInputs() {
        ActivityEditQrCodeBinding b = binding;
        return new EditText[] {b.textInput, b.urlInput, b.nameInput, b.organizationInput, b.titleInput, b.emailInput,
                b.phoneInput, b.messageInput, b.addressInput, b.ssidInput, b.passwordInput, b.latitudeInput,
                b.longitudeInput};
    }

    private EditText[] inputsOf(int type) {
        ActivityEditQrCodeBinding b = binding;
        switch (type) {
            case TYPE_URL:
                return new EditText[] {b.urlInput};
            case TYPE_EMAIL:
                return new EditText[] {b.emailInput};
            case TYPE_SMS:
                return new EditText[] {b.phoneInput, b.messageInput};
            case TYPE_PHONE:
                return new EditText[] {b.phoneInput};
            case TYPE_CONTACT:
                return new EditText[] {b.nameInput, b.organizationInput, b.titleInput, b.phoneInput, b.emailInput,
                        b.addressInput, b.urlInput};
            case TYPE_LOCATION:
                return new EditText[] {b.latitudeInput, b.longitudeInput};
            case TYPE_WIFI:
                return new EditText[] {b.ssidInput, b.passwordInput};
            default:
                return new EditText[] {b.textInput};
        }
    }

    /** The content of the form; empty when the type's required field (the first one shown) is empty. */
    private String formContent() {
        ActivityEditQrCodeBinding b = binding;
        switch (qrType) {
            case TYPE_URL:
                return value(b.urlInput);
            case TYPE_EMAIL:
                return value(b.emailInput).isEmpty() ? "" : "mailto:" + value(b.emailInput);
            case TYPE_SMS: {
                String phone = value(b.phoneInput);
                String message = String.valueOf(b.messageInput.getText());
                return phone.isEmpty() ? "" : "smsto:" + phone + (message.isEmpty() ? "" : ":" + message);
            }
            case TYPE_PHONE:
                return value(b.phoneInput).isEmpty() ? "" : "tel:" + value(b.phoneInput);
            case TYPE_CONTACT: {
                if (value(b.nameInput).isEmpty()) {
                    return "";
                }
                StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
                vcardLine(card, "FN", escape(value(b.nameInput), ",;"));
                vcardLine(card, "ORG", escape(value(b.organizationInput), ",;"));
                vcardLine(card, "TITLE", escape(value(b.titleInput), ",;"));
                vcardLine(card, "TEL", value(b.phoneInput));
                vcardLine(card, "EMAIL", value(b.emailInput));
                String address = escape(value(b.addressInput), ",;");
                vcardLine(card, "ADR", address.isEmpty() ? "" : ";;" + address + ";;;;");
                vcardLine(card, "URL", value(b.urlInput));
                return card.append("END:VCARD").toString();
            }
            case TYPE_LOCATION: {
                String latitude = value(b.latitudeInput);
                String longitude = value(b.longitudeInput);
                return latitude.isEmpty() || longitude.isEmpty() ? "" : "geo:" + latitude + "," + longitude;
            }
            case TYPE_WIFI: {
                String ssid = value(b.ssidInput);
                String password = String.valueOf(b.passwordInput.getText());
                if (ssid.isEmpty()) {
                    return "";
                }
                return "WIFI:S:" + escape(ssid, "\\;,:\"") + ";T:" + (password.isEmpty() ? "nopass" : "WPA")
                        + ";P:" + escape(password, "\\;,:\"") + ";;";
            }
            default:
                return String.valueOf(b.textInput.getText());
        }
    }

    private static String value(EditText input) {
        return String.valueOf(input.getText()).trim();
    }

    private static void vcardLine(StringBuilder card, String name, String value) {
        if (!value.isEmpty()) {
            card.append(name).append(':').append(value.replace("\n", "\\n")).append('\n');
        }
    }

    /** Puts a backslash before each of the special characters (and before a backslash). */
    private static String escape(String value, String special) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || special.indexOf(c) >= 0) {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }
}
