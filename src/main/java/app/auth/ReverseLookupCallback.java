/*
 * Handles the later stages of resolving a page URL to a document, with the stage chosen by mode.
 * Mode 0 forwards a page-ID match if there is one. Otherwise it starts an offers query by URL
 * prefix, checked by a PageLookupTask that reports to a new mode-1 instance. Mode 1 forwards the
 * URL match or null. exc is never read, so the outer callback always receives a null exception
 * along with a document or null.
 */
package app.auth;

import ac.a0_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public final class ReverseLookupCallback implements ResultCallback {
    @Override
    public final void onResult(Object result, Exception exc) {
        switch (mode) {
            case 0:
                final String query = this.query;
                final ResultCallback callback = this.callback;

                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                if (snapshot != null) {
                    logging.AppLogger.tree.debug("reverseLookup succeeded by pageID: %s <- %s", snapshot.l().j(), query);
                    callback.onResult(snapshot, null);
                    return;
                }

                // Second, if it isn't found, try a 'fuzzy' match, and return the first docs.
                ResultCallback fuzzyMatchCallback = new ReverseLookupCallback(query, callback, 1);
                // Keeps everything before the first '?', so a/b?ref=x becomes a/b. A URL without
                // '?' is kept whole.
                String urlPrefix = query.split("\\?")[0];

                FirebaseFirestore db = FirebaseFirestore.getInstance();
                db.c();
                // The URL >= urlPrefix query with d(1L) goes to a PageLookupTask, whose k applies
                // the startsWith check before reporting back to fuzzyMatchCallback.
                new Query(new a0_2(cc.k_2.b, "offers"), db).k(yb.j_2.a("URL"), ac.m_2.a_2.GREATER_THAN_OR_EQUAL, urlPrefix).d(1L).c().d(new PageLookupTask(fuzzyMatchCallback, urlPrefix, query));
                break;
            // Only modes 0 and 1 are constructed here, and any value other than 0 takes this
            // branch.
            default:
                final String querySecondary = this.query;
                final ResultCallback callbackSecondary = this.callback;
                DocumentSnapshot snapshotSecondary = (DocumentSnapshot) result;

                // Third and finally, just throw up our hands.
                if (snapshotSecondary != null) {
                    logging.AppLogger.tree.debug("reverseLookup succeeded by url match: %s <- %s", snapshotSecondary.l().j(), querySecondary);
                    callbackSecondary.onResult(snapshotSecondary, null);
                } else
                    callbackSecondary.onResult(null, null);
                break;
        }
    }

    public ReverseLookupCallback(String query, ResultCallback callback, int mode) {
        this.mode = mode;
        this.query = query;
        this.callback = callback;
    }

    public final String query;
    public final ResultCallback callback;
    public final int mode;
}
