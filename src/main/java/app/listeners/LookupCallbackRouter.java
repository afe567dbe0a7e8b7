/*
 * Adapts task and lookup callbacks into calls on a single ResultCallback, with the constructor's
 * mode picking how results are read. onSuccess takes a ShortLinkResult and passes on its short
 * link. onResult forwards an AuthUser or its error. onComplete reads a Firestore result in one of
 * four ways: mode 0 checks a device document for desktop browsers, mode 2 builds a SavedItem from
 * a product document, mode 5 converts a Product, and every other mode searches a query for the
 * first document with a barcode.
 */
package app.listeners;

import android.net.Uri;

import app.auth.ResultCallback;
import app.auth.UrlRetailerResolver;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import links.ShortLinkResult;
import logging.AppLogger;
import tasks.CompletionListener;
import tasks.SuccessListener;
import tasks.TaskResult;
import users.AuthUser;

public class LookupCallbackRouter implements CompletionListener, SuccessListener, ResultCallback {
    private final ResultCallback callback;
    private final int mode;

    public LookupCallbackRouter(ResultCallback callback, int mode) {
        this.mode = mode;

        // Every branch stores the same callback, so the mode matters only to the later callbacks.
        switch (mode) {
            case 1:
                this.callback = callback;
                break;
            case 2:
                this.callback = callback;
                break;
            case 3:
                this.callback = callback;
                break;
            case 4:
                this.callback = callback;
                break;
            case 5:
                this.callback = callback;
                break;
            case 6:
                this.callback = callback;
                break;
            case 7:
                this.callback = callback;
                break;
            default:
                this.callback = callback;
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // All three branches behave the same way. Each reads the short link and passes it on with
        // no error; a null callback drops the result.
        switch (mode) {
            case 1:
                ResultCallback desktopCallback = this.callback;
                ShortLinkResult desktopData = (ShortLinkResult) result;
                Uri desktopLink = desktopData.getShortLink();

                if (desktopCallback != null) {
                    desktopCallback.onResult(desktopLink, null);
                }

                break;
            case 3:
                ResultCallback inviteCallback = this.callback;
                ShortLinkResult inviteData = (ShortLinkResult) result;
                Uri inviteLink = inviteData.getShortLink();

                if (inviteCallback != null) {
                    inviteCallback.onResult(inviteLink, null);
                }

                break;
            default:
                ResultCallback shareCallback = this.callback;
                ShortLinkResult shareData = (ShortLinkResult) result;
                Uri shareLink = shareData.getShortLink();

                if (shareCallback != null) {
                    shareCallback.onResult(shareLink, null);
                }

                break;
        }
    }

    @Override
    public void onResult(Object result, Exception e) {
        // Here the callback must be non-null. A non-null user is forwarded without the exception;
        // a null user forwards the exception, which may itself be null.
        ResultCallback a = this.callback;

        AuthUser user = (AuthUser) result;
        if (user != null) {
            a.onResult(user, null);
        } else {
            a.onResult(null, e);
        }
    }

    @Override
    public void onComplete(TaskResult task) {
        // progessDeleted is set only in the default branch, once a document with a barcode has
        // been reported.
        boolean progessDeleted = false;
        Product product = null;
        SavedItem savedItem;
        switch (mode) {
            case 0:
                ResultCallback a = this.callback;

                // A failed task reports FALSE together with the task's exception.
                if (!task.isSuccessful()) {
                    AppLogger.logException(task.getException());
                    a.onResult(Boolean.FALSE, task.getException());
                } else {
                    com.google.firebase.firestore.b_2 deviceSnapshot = (com.google.firebase.firestore.b_2) task.getResult();
                    // True if any one of the chrome, safari or edge fields under desktop is
                    // non-null; for example, only desktop.edge set still gives true.
                    boolean deviceIsInstalled = (deviceSnapshot.c("desktop.chrome") != null) ||
                            (deviceSnapshot.c("desktop.safari") != null) ||
                            (deviceSnapshot.c("desktop.edge") != null);

                    a.onResult(deviceIsInstalled, null);
                }

                break;
            case 2:
                ResultCallback itemCallback = this.callback;
                savedItem = null;
                Exception itemError = null;

                // Any exception while reading or converting is logged and passed on. If it comes
                // after the SavedItem is created, such as a null Product failing at the barcode
                // step, the callback gets a partly filled item together with the error.
                try {
                    com.google.firebase.firestore.b_2 docSnapshot = (com.google.firebase.firestore.b_2) task.getResult();

                    Product p = docSnapshot.q(Product.class);

                    savedItem = new SavedItem();
                    savedItem.documentId = docSnapshot.i();
                    // A missing IDs block leaves the barcode null instead of failing.
                    savedItem.setBarcode(p.getIDs() != null ? p.getIDs().getBarcode() : null);
                    savedItem.setProduct(docSnapshot.l());
                    savedItem.setImage(p.getImage());
                    savedItem.setTitle(p.getTitle());
                } catch (Exception e) {
                    AppLogger.logException(e);
                    itemError = e;
                }

                itemCallback.onResult(savedItem, itemError);

                break;
            case 5:
                ResultCallback productCallback = this.callback;
                product = null;
                Exception productError = task.getException();

                try {
                    // An unsuccessful task skips conversion, so product stays null.
                    if (task.isSuccessful()) {
                        product = ((com.google.firebase.firestore.b_2) task.getResult()).q(Product.class);
                    }
                } catch (Exception e) {
                    AppLogger.logException(e);
                    productError = e;
                }

                // The passed exception is the conversion error caught above, or else the task's own.
                productCallback.onResult(product, productError);

                break;

            default:
                ResultCallback lookupCallback = this.callback;
                Map<String, ArrayList<HashMap<String, String>>> routeCache = UrlRetailerResolver.routeCache;

                // A failed query reports null with the query's exception.
                if (!task.isSuccessful()) {
                    AppLogger.tree.error(task.getException(), "Lookup by pageId failed because the query failed");

                    lookupCallback.onResult(null, task.getException());

                } else {
                    com.google.firebase.firestore.i_2 querySnapshot = (com.google.firebase.firestore.i_2) task.getResult();
                    Long barcode = null;

                    // Documents are scanned in query order. The first with a non-null ids.barcode
                    // is reported and the method returns, so later matches are ignored. For
                    // example, documents with no barcode, then 123, then 456 report the second
                    // one.
                    for (Object entry : querySnapshot.d()) {
                        com.google.firebase.firestore.b_2 document = (com.google.firebase.firestore.b_2) entry;
                        String docId = document.i();
                        barcode = document.k("ids.barcode");

                        if (barcode != null) {
                            progessDeleted = true;
                            AppLogger.tree.debug("Succeeded! %s %d", docId, barcode);

                            lookupCallback.onResult(document, null);

                            return;
                        }
                    }

                    // Reached when no document has a barcode, including an empty result. The
                    // callback gets null and the task's exception.
                    if (!progessDeleted) {
                        AppLogger.tree.debug("URL lookup by pageId failed because it returned %d docs, or none with barcodes", querySnapshot.size());
                        lookupCallback.onResult(null, task.getException());
                    }
                }

                break;
        }
    }
}
