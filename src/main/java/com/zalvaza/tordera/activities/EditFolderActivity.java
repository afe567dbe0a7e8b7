/*
 * Builds a folder form, fills it from Firestore reads and writes it back as one merged document.
 * onCreate wires the views and sets the starting visibility and rating text. It then reads the
 * user document, the folders collection and, when editing, the folder itself, each answered by
 * EditFolderListener under its own index. saveChanges writes every field the form covers and
 * leaves the rest of the document as it was.
 */
package com.zalvaza.tordera.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Folder;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.EditFolderCheckedListener;
import app.listeners.EditFolderClickListener;
import app.listeners.EditFolderListener;
import app.listeners.FocusChangeListener;
import app.listeners.SubmitActionListener;
import app.ui.TouchDispatcher;
import app.ui.binding.EditFolderBinding;
import ui.BaseActivity;

/**
 * Creates or edits a watchlist folder (users/{uid}/folders/{id}): name, search words, words to
 * leave out, minimum rating, push and e-mail alerts, smart (search) folder. Saving sets result
 * 23096 and deleting 23097, each with the folder's id, name and smart flag.
 */
public class EditFolderActivity extends BaseActivity {
    public static final String EXTRA_FOLDER_ID = "id";
    /** Folders the app keeps itself; their type is not changed here. */
    private static final List<String> BUILT_IN_FOLDERS = java.util.Arrays.asList("scans", "pricedrops", "nowinstock", "related", "created");

    public EditFolderBinding binding;
    /** The folder's document; {@link #folder} is the same reference. */
    public DocumentReference folderReference;
    public DocumentReference folder;
    /**
     * True when started without a folder id; such a folder gets a fresh document, a hidden delete
     * item and a timeCreated stamp on save.
     */
    public boolean isNew;
    /** The user's other folders. */
    public List<Folder> folders;
    /** The minimum rating (the folder's "quality"), null when not set. */
    public Double minRating;
    public String emailAddress;
    public Boolean emailAlerts;
    public boolean searchEmpty = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditFolderActivity.class));
    }

    public static void start(Activity activity, String folderId) {
        Intent intent = new Intent(activity, EditFolderActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        activity.startActivity(intent);
    }

    /**
     * startCreate and launchNew open an empty form; startEdit and launchEdit pass the id of the
     * folder to edit.
     */
    public static void startCreate(Activity activity) {
        start(activity);
    }

    public static void launchNew(Activity activity) {
        start(activity);
    }

    public static void startEdit(Activity activity, String folderId) {
        start(activity, folderId);
    }

    public static void launchEdit(Activity activity, String folderId) {
        start(activity, folderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = FirebaseAuth.getInstance().getUid();
        // The folder path is built under the user's id, so with nobody signed in the screen closes
        // before anything is inflated.
        if (uid == null) {
            finish();
            return;
        }
        binding = EditFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
        binding.toolbar.setNavigationOnClickListener(new EditFolderClickListener(this, 0));
        binding.toolbar.setOnMenuItemClickListener(new EditFolderListener(this, 0));
        // minRating is still null here, so the label starts with the any-rating text.
        binding.ratingLabel.setText(formatQuality(minRating));
        binding.footerView.setOnClickListener(new EditFolderClickListener(this, 1));
        binding.notifyRow.setOnClickListener(new EditFolderClickListener(this, 2));
        binding.priceRow.setOnClickListener(new EditFolderClickListener(this, 3));
        binding.stockRow.setOnClickListener(new EditFolderClickListener(this, 4));
        binding.advancedToggle.setOnClickListener(new EditFolderClickListener(this, 5));
        binding.nameField.setOnEditorActionListener(new SubmitActionListener(this));
        binding.queryInput.setOnEditorActionListener(new SubmitActionListener(this));
        binding.queryInput.setOnFocusChangeListener(new FocusChangeListener(this));
        binding.scrollView.setOnTouchListener(new TouchDispatcher(this));
        binding.addressSwitch.setOnCheckedChangeListener(new EditFolderCheckedListener(this, 0));
        // The listener is called once by hand with the switch's current state, so what it shows
        // for the smart setting matches the switch before the user touches it.
        EditFolderCheckedListener alertTypeListener = new EditFolderCheckedListener(this, 1);
        binding.smartSwitch.setOnCheckedChangeListener(alertTypeListener);
        alertTypeListener.onCheckedChanged(binding.smartSwitch, binding.smartSwitch.isChecked());
        refreshUi();

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Both reads pass the activity, so their callbacks stop once it stops; index 0 gets the
        // user document and index 1 the folder list.
        firestore.collection("users").document(uid).get()
                .addOnSuccessListener(this, new EditFolderListener(this, 0));
        firestore.collection("users").document(uid).collection("folders").get()
                .addOnSuccessListener(this, new EditFolderListener(this, 1));

        String folderId = getIntent().getStringExtra(EXTRA_FOLDER_ID);
        isNew = folderId == null;
        if (isNew) {
            // document() with no path makes a new random id locally without writing, so nothing
            // exists in Firestore until the first save.
            folderReference = firestore.collection("users").document(uid).collection("folders").document();
            binding.toolbar.getMenu().findItem(R.id.delete).setVisible(false);
        } else {
            folderReference = firestore.collection("users").document(uid).collection("folders").document(folderId);
            binding.toolbar.setTitle(R.string.watchlist_folders);
            // Delete shows for an existing folder unless its id is one of the built-in names.
            binding.toolbar.getMenu().findItem(R.id.delete).setVisible(!isBuiltInFolder(folderId));
            // Unlike the two reads above, this one also reports failure, through index 3.
            folderReference.get().addOnCompleteListener(this, new EditFolderListener(this, 3));
        }
        folder = folderReference;
    }

    /** The keyboard's done action saves, as the menu's done item does. */
    public void submit() {
        hideKeyboard();
        saveChanges();
    }

    /** Writes the form into the folder's document; EditFolderListener (4) finishes on success. */
    public void saveChanges() {
        // With notify off, both alert flags are written as false whatever their switches show;
        // notify on, push on and e-mail off gives push true and email false.
        boolean notify = binding.notifyToggle.isChecked();
        Map<String, Object> alerts = new HashMap<>();
        alerts.put("push", notify && binding.pushSwitch.isChecked());
        alerts.put("email", notify && binding.addressSwitch.isChecked());

        Map<String, Object> data = new HashMap<>();
        data.put("name", binding.nameField.getText().toString());
        data.put("include", binding.includeField.getText().toString());
        data.put("exclude", binding.excludeField.getText().toString());
        data.put("alerts", alerts);
        // Without a chosen rating the key is left out, so the merge keeps any quality already
        // stored.
        if (minRating != null) {
            data.put("quality", minRating);
        }
        // Built-in folders keep their stored type; other folders get "search" when the smart
        // switch is on, and otherwise the type field is removed.
        if (!isBuiltInFolder(folderReference.getId())) {
            data.put("type", binding.smartSwitch.isChecked() ? "search" : FieldValue.delete());
        }
        // timeCreated goes only into a new folder's first write, while timeUpdated is stamped by
        // the server on every save.
        if (isNew) {
            data.put("timeCreated", FieldValue.serverTimestamp());
        }
        data.put("timeUpdated", FieldValue.serverTimestamp());
        // Merging writes only the keys in the map, so fields the form does not cover stay as they
        // are; index 4 hears the result, success or failure.
        folderReference.set(data, SetOptions.merge())
                .addOnCompleteListener(this, new EditFolderListener(this, 4));
    }

    /** Shows the alert choices only while "notify me" is on. */
    public void refreshUi() {
        binding.notificationOptions.setVisibility(binding.notifyToggle.isChecked() ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        // The window token comes from the focused view, so with nothing focused there is no
        // keyboard to hide and the call is skipped.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public String formatRating(double rating) {
        // Zero or less reads as no limit; for example 0.8 gives the at-least text with 80% in an
        // English locale.
        if (rating <= 0) {
            return getString(R.string.any_rating);
        }
        return getString(R.string.rating_at_least, NumberFormat.getPercentInstance().format(rating));
    }

    public String formatQuality(Double quality) {
        // Null maps to 0.0 and so to the any-rating text.
        return formatRating(quality != null ? quality : 0.0);
    }

    public boolean isBuiltInFolder(String folderId) {
        return BUILT_IN_FOLDERS.contains(folderId);
    }

    /** The e-mail switch follows the folder's e-mail flag once an address is known. */
    public void updateEmailAlert(Boolean emailAlerts, String emailAddress) {
        // The switch is on only when an address is known and emailAlerts is exactly true, so a
        // null flag leaves it off; without an address the no-address text is shown.
        binding.addressSwitch.setChecked(emailAddress != null && Boolean.TRUE.equals(emailAlerts));
        if (emailAddress != null) {
            binding.addressText.setText(emailAddress);
        } else {
            binding.addressText.setText(R.string.no_address_provided);
        }
    }
}
