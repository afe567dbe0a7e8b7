/*
 * Handles the error outcome of one unwrap request. No response, a 200, or any unexpected status
 * ends the unwrap with a null result. A 301, 302, 303, 307 or 308 yields the Location target,
 * which is reported at once if its host is allowed. Otherwise
 * DeeplinkUtils.unwrapDeeplinkStopDomain is called again with one fewer redirect allowed.
 */
package app.auth;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public final class RedirectUnwrapListener implements x2.q_2.a_2 {
    public final ResultCallback callback;
    public final Uri uri;
    public final List allowedDomains;
    /**
     * Counts hops still allowed after this one. Example: starting at 2, three requests can be made
     * before "exceeded maxRedirects".
     */
    public final int maxRedirects;
    public final Context context;
    /**
     * Holds the retailer key that DeeplinkUtils passes in, handed back as the retailer argument on
     * the next hop.
     */
    public final String packageName;

    @Override
    public final void onErrorResponse(x2.v_2 error) {
        ResultCallback callback = this.callback;
        Uri uri = this.uri;
        List allowedDomains = this.allowedDomains;
        int maxRedirects = this.maxRedirects;
        Context context = this.context;
        String packageName = this.packageName;
        try {
            // A null a means no response arrived, so there is no status to inspect.
            if (error.a == null) {
                Object[] obj = new Object[0];
                logging.AppLogger.tree.debug("unwrapDeeplinkStopDomain: No network response.  Probably a timeout.", obj);
                callback.onResult(null, null);
            } else {
                Object[] objArr = new Object[1];
                objArr[0] = error.a.statusCode;
                logging.AppLogger.Tree sink = logging.AppLogger.tree;
                sink.debug("unwrapDeeplinkStopDomain: Redirect: %s", objArr);
                String str = "unwrapDeeplinkStopDomain: fail: We seemed to have followed all the way to a 200 (as an error?): %s";
                int statusCode = error.a.statusCode;
                // A request is made only for a host that is not allowed, so a 200 means the chain
                // stopped on a page outside the allowed hosts.
                if (statusCode == 200) {
                    Object[] objArr2 = new Object[1];
                    objArr2[0] = uri;
                    sink.debug(str, objArr2);
                    callback.onResult(null, null);
                } else if ((statusCode == 301 || statusCode == 302 || statusCode == 303) || statusCode == 307 || statusCode == 308) {
                    // A missing Location header makes loc null; the startsWith below then throws,
                    // and the catch reports a null result.
                    String loc = error.a.headers.get("location");
                    sink.debug("unwrapDeeplinkStopDomain: Redirect location: %s", loc);
                    Uri result = Uri.parse((loc.startsWith("//") ? "https:" + loc : loc));
                    // A location with no host is a path on the host that sent it.
                    if (result.getHost() == null) {
                        result = Uri.parse(java.net.URI.create(uri.toString()).resolve(loc).toString());
                    }
                    if (!allowedDomains.contains(result.getHost())) {
                        if ((maxRedirects > 0)) {
                            sink.debug("unwrapDeeplinkStopDomain: continuing...");
                            // A false return means that call will never invoke the callback, so
                            // null is reported here to end the chain.
                            if (!DeeplinkUtils.unwrapDeeplinkStopDomain(context, result, packageName, (maxRedirects - 1), callback)) {
                                callback.onResult(null, null);
                            }
                        } else {
                            sink.debug("unwrapDeeplinkStopDomain: fail: exceeded maxRedirects");
                            callback.onResult(null, null);
                        }
                    } else {
                        Object[] objArr3 = new Object[1];
                        objArr3[0] = result;
                        sink.debug("unwrapDeeplinkStopDomain: success: %s", objArr3);
                        callback.onResult(result, null);
                    }
                } else {
                    sink.debug("unwrapDeeplinkStopDomain: fail: unexpected status %s", statusCode);
                    callback.onResult(null, null);
                }
            }
        } catch (Exception e) {
            Object[] objArr4 = new Object[1];
            objArr4[0] = uri;
            logging.AppLogger.tree.error(e, "unwrapDeeplinkStopDomain: Error unrolling redirect: %s", objArr4);
            callback.onResult(null, null);
        }
    }

    public RedirectUnwrapListener(ResultCallback callback, Uri uri, List allowedDomains, int maxRedirects, Context context, String packageName) {
        this.callback = callback;
        this.uri = uri;
        this.allowedDomains = allowedDomains;
        this.maxRedirects = maxRedirects;
        this.context = context;
        this.packageName = packageName;
    }
}
