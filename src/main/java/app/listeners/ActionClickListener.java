/*
 * Turns one click into one of five actions, picked by the kind that the chosen constructor fixes.
 * Each constructor stores its own source and payload types, and onClick casts them back by kind,
 * so kind, source and payload must agree; all three are final and set only through these
 * constructors.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.Folder;
import com.firebase.ui.auth.ui.email.EmailFragment;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import app.auth.ViewUtils;
import app.browse.SearchSuggestionAdapter;
import app.ui.items.RetailerAlertsViewHolder;
import constraints.TaggedHolder;
import firestore.FirestoreSetOptions;
import tasks.Task;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 opens a folder for editing, 1 fills a search query, 2 copies a snapshot into a document, 3
     * copies a promo code, 4 hands over an email; any value other than 0 to 3 reaches the default
     * branch.
     */
    public final int kind;

    public final Object source;

    public final Object payload;

    public ActionClickListener(AlertOptionsActivity source, Folder payload) {
        this.kind = 0;

        this.source = source;

        this.payload = payload;
    }

    public ActionClickListener(SearchSuggestionAdapter source, TaggedHolder payload) {
        this.kind = 1;

        this.source = source;

        this.payload = payload;
    }

    public ActionClickListener(DocumentReference source, Task payload) {
        this.kind = 2;

        this.source = source;

        this.payload = payload;
    }

    public ActionClickListener(RetailerAlertsViewHolder source, Alert payload) {
        this.kind = 3;

        this.source = source;

        this.payload = payload;
    }

    public ActionClickListener(EmailFragment source, String payload) {
        this.kind = 4;

        this.source = source;

        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                Folder folder = (Folder) this.payload;

                EditFolderActivity.start((AlertOptionsActivity) this.source, folder.documentId);
                break;
            // Fills the search field with the suggestion row's text; the false argument sets the
            // query without submitting it.
            case 1:
                ((SearchSuggestionAdapter) this.source).searchView.setQuery(((AppCompatTextView) ((TaggedHolder) this.payload).quaternary).getText().toString(), false);
                break;
            // The task's result is read as a document snapshot, and its field map overwrites the
            // referenced document under the replace options.
            case 2:
                ((DocumentReference) this.source).set(((DocumentSnapshot) ((Task) this.payload).getResult()).getData(), FirestoreSetOptions.REPLACE);
                break;
            case 3:
                Alert alert = (Alert) this.payload;

                // An alert without a promo code makes the click do nothing.
                if (alert.getPromoCode() != null) {
                    ViewUtils.copyToClipboard(((RetailerAlertsViewHolder) this.source).itemView, "user-data", alert.getPromoCode());
                }

                break;
            default:
                ((EmailFragment) this.source).listener.onEmailSelected((String) this.payload);
                break;
        }
    }

}
