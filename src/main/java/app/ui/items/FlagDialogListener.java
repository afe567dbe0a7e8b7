/*
 * Handles a pick in the report-a-problem dialog that ItemActionListener builds: it writes a flag
 * reason into the saved item's Firestore document and logs a "flag" analytics event. The action
 * fixed at construction picks the reason, 0 for "expired" and any other value for "broken", and
 * the two branches differ only in that string. The button index passed to onClick is not used.
 */
package app.ui.items;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import firestore.FirestoreSetOptions;
import logging.AppLogger;

public final class FlagDialogListener implements DialogInterface.OnClickListener {


    // 0 reports the deal as expired, any other value as broken.
    public final int action;
    public final ResultViewHolder holder;
    public final DocumentReference document;
    public final FragmentActivity fragment;

    public FlagDialogListener(ResultViewHolder holder, DocumentReference document, FragmentActivity fragment, int i) {
        this.action = i;
        this.holder = holder;
        this.document = document;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                ResultViewHolder holder = this.holder;
                DocumentReference document = this.document;
                FragmentActivity fragment = this.fragment;
                // The write is the nested map {social: {flag: "expired"}}, passed to the document
                // with the MERGE option.
                Map<String, Object> doc = new HashMap<>();
                Map<String, Object> flags = new HashMap<>();
                doc.put("social", flags);
                flags.put("flag", "expired");
                document.l(doc, FirestoreSetOptions.MERGE);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment);
                // The id is cast to String, so a non-String id throws ClassCastException before
                // the event is built; a null id goes through and the loop below drops it.
                String itemId = (String) holder.item.id;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemId);
                bundle.putString("method", "expired");
                try {
                    // Walking a copy of the key set lets keys be removed from the bundle without
                    // changing the set being iterated; keys with null values are dropped, and if
                    // this step fails the error is logged and the event is still sent.
                    for (String name : new ArrayList<>(bundle.keySet())) {
                        if (bundle.get(name) == null) {
                            bundle.remove(name);
                        }
                    }
                } catch (Exception t) {
                    Object[] args = new Object[0];
                    AppLogger.logger.error(t, "It seems only Android 4 has trouble with concurrency here.", args);
                }
                analytics.a("flag", bundle);
                return;
            }
            // Same steps as the expired case, with "broken" as both the stored flag and the event
            // method.
            default: {
                ResultViewHolder holder = this.holder;
                DocumentReference document = this.document;
                FragmentActivity fragment = this.fragment;
                HashMap flag = new HashMap();
                HashMap social = new HashMap();
                flag.put("social", social);
                social.put("flag", "broken");
                document.l(flag, FirestoreSetOptions.MERGE);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment);
                String itemId = (String) holder.item.id;
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemId);
                bundle.putString("method", "broken");
                try {
                    for (String key : new ArrayList<>(bundle.keySet())) {
                        if (bundle.get(key) == null) {
                            bundle.remove(key);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logger.error(e, "It seems only Android 4 has trouble with concurrency here.", new Object[0]);
                }
                analytics.a("flag", bundle);
                return;
            }
        }
    }
}
