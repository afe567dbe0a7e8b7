/*
 * Loads one saved item and the user's document from Firestore, then shows the item's alert
 * switches and one checkbox row for each folder. onCreate wires six click handlers, told apart by
 * index, and starts two reads answered by AlertOptionsResultHandler. setupFolders subscribes to
 * the folders collection so that updates redraw the rows. showFolders reads the saved item and the
 * folder list from fields, so the list must be set before it runs.
 */
package com.zalvaza.tordera.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Folder;
import com.zalvaza.tordera.models.SavedItem;

import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.AlertOptionsClickHandler;
import app.listeners.AlertOptionsResultHandler;
import app.listeners.FirestoreListener;
import app.listeners.MuteToggleListener;
import app.ui.binding.AlertOptionsBinding;
import ui.BaseActivity;

/**
 * Alert options of one saved item (users/{uid}/saved/{id}): push and e-mail switches (mutePush /
 * muteEmail), the folders it is in, a new folder, and stop watching.
 */
public class AlertOptionsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public static final String EXTRA_ID = "id";

    public AlertOptionsBinding binding;
    /** The saved item's document; {@link #alert} is the same reference. */
    public DocumentReference itemRef;
    public DocumentReference alert;
    public SavedItem savedItem;
    public List<Folder> folders;
    public String emailAddress;
    public Boolean emailMuted;
    public String uid;

    /**
     * The saved item's document id goes in the "id" extra; onCreate closes the screen at once when
     * it is missing.
     */
    public static void launch(Activity activity, String savedItemId) {
        Intent intent = new Intent(activity, AlertOptionsActivity.class);
        intent.putExtra(EXTRA_ID, savedItemId);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String savedItemId) {
        launch(activity, savedItemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = FirebaseAuth.getInstance().getUid();
        String id = getIntent().getStringExtra(EXTRA_ID);
        // Both values form the document path below, so without a signed-in user or an item id the
        // screen closes before inflating, and binding stays null.
        if (uid == null || id == null) {
            finish();
            return;
        }
        binding = AlertOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
        // Each handler gets the activity and an index for the view it serves: 0 navigation, 1 push
        // row, 2 e-mail row, 3 show more, 4 new folder, 5 remove.
        binding.toolbar.setNavigationOnClickListener(new AlertOptionsClickHandler(this, 0));
        binding.pushRow.setOnClickListener(new AlertOptionsClickHandler(this, 1));
        binding.emailRow.setOnClickListener(new AlertOptionsClickHandler(this, 2));
        binding.showMoreButton.setOnClickListener(new AlertOptionsClickHandler(this, 3));
        binding.newFolderButton.setOnClickListener(new AlertOptionsClickHandler(this, 4));
        binding.removeButton.setOnClickListener(new AlertOptionsClickHandler(this, 5));

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        itemRef = firestore.collection("users").document(uid).collection("saved").document(id);
        alert = itemRef;
        // Both reads pass the activity, so Firestore drops the callbacks once it stops; index 0
        // hears the item read whether it succeeds or fails, index 1 only a successful user read.
        itemRef.get().addOnCompleteListener(this, new AlertOptionsResultHandler(this, 0));
        firestore.collection("users").document(uid).get()
                .addOnSuccessListener(this, new AlertOptionsResultHandler(this, 1));
    }

    /** Follows the user's folders once the item is loaded; FirestoreListener calls showFolders. */
    public void setupFolders() {
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("folders")
                .a(this, new FirestoreListener(this));
    }

    /** One checkbox a folder, checked when the item is in it. */
    public void showFolders() {
        // Clearing first lets each call rebuild the list from scratch, so repeated folder updates
        // do not stack duplicate rows.
        binding.folders.removeAllViews();
        // With no saved item yet, no box starts checked; the folders field must already be set,
        // since the loop iterates it directly.
        List<DocumentReference> itemFolders = savedItem != null ? savedItem.getFolders() : null;
        for (Folder folder : folders) {
            View row = getLayoutInflater().inflate(R.layout.item_alert_folder, binding.folders, false);
            CheckBox checkBox = row.findViewById(R.id.checkbox);
            com.google.firebase.firestore.a_2 folderRef = FirebaseFirestore.getInstance().collection("users")
                    .document(uid).collection("folders").document(folder.documentId);
            checkBox.setText(folder.getNameOrDefault());
            // The folder's reference is stored as the checkbox tag, so the view itself carries
            // which folder it stands for.
            checkBox.setTag(folderRef);
            checkBox.setChecked(itemFolders != null && itemFolders.contains(folderRef));
            // The listener is attached after setChecked, so setting the initial state does not
            // fire it as if the user had toggled the box.
            checkBox.setOnCheckedChangeListener(new MuteToggleListener(this, 2));
            // Only the user's own folders can be edited; the built-in ones keep the checkbox alone.
            if (folder.isUserFolder()) {
                row.findViewById(R.id.edit_folder).setOnClickListener(new ActionClickListener(this, folder));
            } else {
                row.findViewById(R.id.edit_folder).setVisibility(View.GONE);
            }
            binding.folders.addView(row);
        }
    }

    /** The e-mail switch is on when an address is known and e-mails are not muted. */
    public void updateEmailSwitch(Boolean muted, String address) {
        // For example, muted null with a known address turns the switch on, muted true turns it
        // off, and no address turns it off and shows the no-address text.
        binding.emailSwitch.setChecked(address != null && !Boolean.TRUE.equals(muted));
        if (address != null) {
            binding.emailText.setText(address);
        } else {
            binding.emailText.setText(R.string.no_address_provided);
        }
    }
}
