/*
 * Reduces a URL to a retailer name: the part of the host's domain left after removing the public
 * suffix. Redirect, r.bttn.io, bttn and dealfinder links get their own handling. Nested URLs are
 * resolved by recursion, and results are memoised by URL in the static retailerCache.
 */
package app.auth;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Given a URL returns its top level domain (retailer). */
public class UrlRetailerResolver {
    public static Map<String, ArrayList<HashMap<String, String>>> routeCache = new HashMap<>();
    /**
     * Null results are stored too, and containsKey counts them as hits, so they are returned
     * without being recomputed.
     */
    public static final Map<String, String> retailerCache = new HashMap<>();

    /** resolveRetailer under the name the browser and home screens use. */
    public static String resolve(String url) {
        return resolveRetailer(url);
    }

    public static String resolveRetailer(String url) {
        try {
            if (retailerCache.containsKey(url)) return retailerCache.get(url);
            // A redirect link is swapped for its url parameter. The cache entry is then stored
            // under that inner URL, not under the redirect link.
            if (url.startsWith("https://dealfinder.example/redirect")) {
                Uri uri = Uri.parse(url);
                url = uri.getQueryParameter("url");
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            la.a_2 public_code = la.a_2.c(host);
            // Domain directly under the public suffix.
            la.a_2 topDomainUnderRegistrySuffix;
            // When c is 1 the parsed host is used as is. Otherwise the ha.i_2.q check is given c >
            // 0, and a(c - 1) is taken.
            if (public_code.c == 1) {
                topDomainUnderRegistrySuffix = public_code;
            } else {
                ha.i_2.q(public_code.c > 0, "Not under a public suffix: %s", public_code.a);
                topDomainUnderRegistrySuffix = public_code.a(public_code.c - 1);
            }
            // When c is -1, publicSuffix is null and the next line throws. The outer catch then
            // returns null and nothing is cached.
            la.a_2 publicSuffix = public_code.c != -1 ? public_code.a(public_code.c) : null;
            // For a top domain "shop.co.uk" and a suffix "co.uk", the replace yields "shop".
            String retailerDomain = topDomainUnderRegistrySuffix.a.replace("." + publicSuffix.a, "");
            if ("r.bttn.io".equals(host)) {
                String bttnHost = uri.getQueryParameter("btn_url");
                // Without btn_url, the name computed from the host is cached and returned.
                if (bttnHost != null) return resolveRetailer(bttnHost);
            } else if ("bttn".equals(retailerDomain)) {
                // Handle 'bttn' links.
                retailerDomain = host.split("\\.")[0];
            } else if ("dealfinder".equals(retailerDomain)) {
                // Handle our own URLs.
                try {
                    // A retailer parameter takes precedence. If it is absent, the value is null,
                    // and an exception in this block leaves whatever value was set so far.
                    retailerDomain = uri.getQueryParameter("retailer");
                    if (retailerDomain == null && uri.getQueryParameterNames().contains("url")) {
                        String innerUrl = uri.getQueryParameter("url");
                        if (innerUrl != null) {
                            retailerDomain = resolveRetailer(innerUrl);
                            // The inner and outer URLs are both cached with the same answer.
                            retailerCache.put(innerUrl, retailerDomain);
                            retailerCache.put(url, retailerDomain);
                            return retailerDomain;
                        }
                    }
                } catch (Exception skip) {
                }
            }
            retailerCache.put(url, retailerDomain);
            return retailerDomain;
        } catch (Exception exc) {
            // Any failure, such as a null url, returns null without caching it.
            return null;
        }
    }
}
