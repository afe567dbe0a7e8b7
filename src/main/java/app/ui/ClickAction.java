/*
 * Combines three unrelated click responses in one View.OnClickListener, chosen by the constructor
 * used. Each constructor fixes kind and stores its three arguments in the generic item, fragment
 * and activity slots. onClick casts those slots back to the same types for that kind. Kind 0 asks
 * a ProspectorFragment to animate between two views. Kind 1 puts a FirestoreIncrement under
 * "folders" and passes the map to watchRef.l. Kind 2 starts a sign-in, or shows a Snackbar when
 * there is no usable network.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;
import signin.SignInHandler;

public final class ClickAction implements View.OnClickListener {

    /**
     * Selects the branch in onClick; it must match the constructor that filled the slots, or the
     * casts there throw ClassCastException.
     */
    public final int kind;
    public final Object item;
    public final Object fragment;
    public final Object activity;

    public ClickAction(ProspectorFragment item, View w, View title) {
        this.kind = 0;
        this.item = item;
        this.fragment = w;
        this.activity = title;
    }

    public ClickAction(Map map, com.google.firebase.firestore.a_2 folderRef, com.google.firebase.firestore.a_2 watchRef) {
        this.kind = 1;
        this.item = map;
        this.fragment = folderRef;
        this.activity = watchRef;
    }

    public ClickAction(AuthMethodPickerActivity activity, SignInHandler handler, com.firebase.ui.auth.a_2.b_2 provider) {
        this.kind = 2;
        this.item = activity;
        this.fragment = handler;
        this.activity = provider;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ProspectorFragment fragment0 = (ProspectorFragment) item;
                View w = (View) fragment;
                View title = (View) activity;
                fragment0.animateToView(w, title);
                break;
            case 1:
                Map map = (Map) item;
                com.google.firebase.firestore.a_2 folderRef = (com.google.firebase.firestore.a_2) fragment;
                com.google.firebase.firestore.a_2 watchRef = (com.google.firebase.firestore.a_2) activity;
                // Map.put replaces any earlier "folders" value, so a map reused across clicks
                // carries only the increment built from this folderRef.
                map.put("folders", FirestoreIncrement.of(folderRef));
                watchRef.l(map, FirestoreSetOptions.DEFAULT_OPTIONS);
                break;
            case 2:
                AuthMethodPickerActivity activity2 = (AuthMethodPickerActivity) item;
                SignInHandler handler = (SignInHandler) fragment;
                com.firebase.ui.auth.a_2.b_2 provider = (com.firebase.ui.auth.a_2.b_2) activity;
                // Offline unless a ConnectivityManager exists, has an active network, and that
                // network is connected or connecting; the empty if-branch keeps false.
                boolean isOffline = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity2.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    // NOT OFFLINE!
                } else {
                    isOffline = true;
                }

                if (isOffline) {
                    // When offline, only a short Snackbar is shown on the activity's content root
                    // and no sign-in is attempted.
                    Snackbar.make(activity2.findViewById(android.R.id.content), activity2.getString(R.string.fui_no_internet), Snackbar.LENGTH_SHORT).show();
                } else {
                    // The provider's a value is the third argument, so the same handler can serve
                    // every provider button.
                    handler.startSignIn(activity2.d0(), activity2, provider.a);
                }
                break;
        }
    }
}
