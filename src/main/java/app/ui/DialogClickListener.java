/*
 * Handles a dialog button press for one of two targets, chosen by which constructor built it and
 * recorded in kind. For kind 0 it takes the feed item at the stored position in the watchlist's
 * adapter. If that item has a key, it builds a reference from users, the current user's id from
 * FirebaseAuth, saved and that key. It then calls b on g()'s result with the watchlist's activity
 * and an ActionCallback holding the callback, position and reference. For kind 1 the stored int is
 * the result code given to the email-link activity before h0 runs a new EmailLinkAction. The which
 * argument is not read.
 */
package app.ui;

import android.content.DialogInterface;

import app.browse.FeedAdapter;
import authflow.EmailLinkAction;
import base.KeyedItem;

import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Object target;
    // 0 = WatchlistSwipeCallback
    // 1 = EmailLinkCatcherActivity
    public final int kind;

    public DialogClickListener(WatchlistSwipeCallback watchlistSwipeCallback, int position) {
        this.kind = 0;
        target = watchlistSwipeCallback;
        this.position = position;
    }

    public DialogClickListener(EmailLinkCatcherActivity emailLinkCatcherActivity, int i) {
        this.kind = 1;
        target = emailLinkCatcherActivity;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays null unless every link holds: an adapter, an item at position i, a saved item and
        // its key. Any gap ends the click with no Firestore call.
        com.google.firebase.firestore.a_2 documentReference = null;
        switch (kind) {
            case 0:
                WatchlistSwipeCallback watchlistSwipeCallback = (WatchlistSwipeCallback) target;
                int i = position;
                FeedAdapter adapter = watchlistSwipeCallback.watchlist.adapter2;
                if (adapter != null) {
                    FeedAdapter.FeedItem feedItem = adapter.items.get(i);
                    if (feedItem != null) {
                        KeyedItem savedItem = feedItem.item;
                        if (!(savedItem == null || savedItem.key == null)) {
                            documentReference = FirebaseFirestore.d()
                                    .a("users")
                                    .n(FirebaseAuth.getInstance().a())
                                    .d("saved")
                                    .n((String) feedItem.item.key);
                        }
                    }
                }
                if (documentReference != null) {
                    documentReference.g()
                            .b(watchlistSwipeCallback.watchlist.requireActivity(),
                                    new ActionCallback(watchlistSwipeCallback, i, documentReference));
                    return;
                }
                return;
            // Only the second constructor sets a kind other than 0, so this branch always has an
            // EmailLinkCatcherActivity in target.
            default:
                EmailLinkCatcherActivity emailLinkCatcherActivity = (EmailLinkCatcherActivity) target;
                int resultCode = position;
                int initMarker = EmailLinkCatcherActivity.v;
                emailLinkCatcherActivity.setResult(resultCode, null);
                emailLinkCatcherActivity.h0(new EmailLinkAction(emailLinkCatcherActivity, 0));
                return;
        }
    }

}
