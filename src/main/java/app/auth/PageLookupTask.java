/*
 * Takes part in resolving a page URL to a product, in one of two roles chosen by the entry point.
 * onResult gets route maps, extracts candidate IDs from the URL path, and queries products,
 * routing the outcome to a mode-0 ReverseLookupCallback. When there is nothing to query, it calls
 * that callback with null so the URL-prefix fallback starts. k is handed the offers query that
 * ReverseLookupCallback starts, and forwards null or the matched offer's product. The only state
 * is the three final fields set by the constructors.
 */
package app.auth;

import app.listeners.LookupCallbackRouter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves two stages. onResult turns route regexes into page-ID candidates and queries products. k
 * checks the result of the URL-prefix query started by ReverseLookupCallback and hands on the
 * matching offer's product.
 */
public final class PageLookupTask implements n8.d_2, ResultCallback {
    /**
     * In this role url is the prefix without its query string, and pageId holds the full original
     * URL, used only in log lines. callback is a mode-1 ReverseLookupCallback.
     */
    @Override
    public void k(n8.i_2 task) {
        final ResultCallback callback = this.callback;
        final String url = this.url;
        String pageId = this.pageId;

        Exception exc = task.o();
        // The exception is passed on, but the mode-1 callback ignores it and reports null.
        if (exc != null) {
            logging.AppLogger.error(exc);
            callback.onResult(null, exc);
            return;
        }

        QuerySnapshot snapshot = (QuerySnapshot) task.p();
        if (snapshot.size() == 0) {
            logging.AppLogger.tree.debug("URL lookup by fuzzy-match failed because it returned 0 docs", new Object[0]);
            callback.onResult(null, null);
            return;
        }

        final DocumentSnapshot doc = (DocumentSnapshot) snapshot.d().get(0);
        String candidateUrl = doc.get("URL", String.class);
        // The range query can return a URL that only sorts after the prefix. For prefix a/b, a
        // first document with URL a/c fails startsWith and the result is null.
        if (candidateUrl == null || !candidateUrl.startsWith(url)) {
            logging.AppLogger.tree.debug("URL lookup by fuzzy-match failed the 'startsWith' constraint:\n%s\n%s", pageId, candidateUrl);
            callback.onResult(null, null);
            return;
        }

        logging.AppLogger.tree.debug("URL lookup by fuzzy-match succeeded:\n%s\n%s", pageId, candidateUrl);
        // The match is an offer (products/{id}/offers/{offer}): its product is handed on.
        doc.l().i().o().g().d(product -> callback.onResult(product.p(), product.o()));
    }

    /**
     * Expects result to be a list of route maps; exc is not read.
     */
    @Override
    public void onResult(Object result, Exception exc) {
        final String query = this.url;
        final String pageId = this.pageId;
        ResultCallback callback = this.callback;

        @SuppressWarnings("unchecked") ArrayList<HashMap<String, String>> routes = (ArrayList<HashMap<String, String>>) result;
        ArrayList<String> candidates = null;
        if (query != null && routes != null && routes.size() != 0) {
            candidates = new ArrayList<>();
            try {
                String uri = Uri.parse(query).getPath();
                // A route with regex "/p/(\d+)" applied to path "/p/42/x" adds "42". Every
                // non-empty group of every find is added without de-duplication, so several routes
                // can add the same ID.
                for (HashMap<String, String> route : routes) {
                    if (route.containsKey("regex")) {
                        Pattern pattern = Pattern.compile(route.get("regex"));
                        Matcher matcher = pattern.matcher(uri);
                        while (matcher.find()) {
                            for (int i = 1; i <= matcher.groupCount(); i++) {
                                String result2 = matcher.group(i);
                                if (!TextUtils.isEmpty(result2)) {
                                    logging.AppLogger.tree.debug("Route regex match: %s", result2);
                                    candidates.add(result2);
                                }
                            }
                        }
                    }
                }
            } catch (Exception exc2) {
                // A bad pattern, or a null path, ends the loop at that point, and the candidates
                // found so far are kept.
                logging.AppLogger.tree.error(exc2, "Failed to regex the page IDs.");
            }
            if (candidates.size() > 0)
                logging.AppLogger.tree.debug("Route regex match from: %s", query);
        }

        ReverseLookupCallback urlMatchCallback = new ReverseLookupCallback(query, callback, 0);

        // With no pageId or no candidates, the products query is skipped, and the mode-0 callback
        // goes straight to the URL-prefix fallback.
        if (pageId == null || candidates == null || candidates.size() == 0) {
            urlMatchCallback.onResult(null, null);
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The candidates become the value list of an IN filter built from "ids" and pageId.
        db.a("products").k(yb.j_2.b("ids", pageId), ac.m_2.a_2.IN, candidates).d(4L).c()
                .d(new LookupCallbackRouter(urlMatchCallback, 6));
    }

    public PageLookupTask(ResultCallback callback, String url, String pageId) {
        this.callback = callback;
        this.url = url;
        this.pageId = pageId;
    }

    /**
     * Sets the same fields as the other constructor, with the parameters in a different order.
     */
    public PageLookupTask(String url, String pageId, ResultCallback callback) {
        this.url = url;
        this.pageId = pageId;
        this.callback = callback;
    }

    public final ResultCallback callback;
    public final String url;
    public final String pageId;
}
