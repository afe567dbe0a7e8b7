// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinksImpl (obfuscated; d = createShortDynamicLink): links are built locally.
package com.google.firebase.dynamiclinks.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.TreeSet;

/**
 * There is no link service: the long link is the domain prefix plus the link parameters
 * ("?link=...&apn=..."), and the "short" link is that same long link. A launching intent's link is
 * its data's "link" parameter, or the data itself.
 */
public class b_2 {
    /** createShortDynamicLink(builderParameters) */
    public n8.v_2<links.DynamicLinkResult> d(Bundle builderParameters) {
        try {
            Uri link = buildLongLink(builderParameters);
            return n8.l_2.e(new links.DynamicLinkResult(link, link));
        } catch (RuntimeException e) {
            return n8.l_2.d(e);
        }
    }

    /** The long link: domain prefix, then "link" and every other parameter as query parameters. */
    public static Uri buildLongLink(Bundle builderParameters) {
        String domain = builderParameters.getString("domainUriPrefix");
        if (domain == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        Bundle parameters = builderParameters.getBundle("parameters");
        Uri.Builder builder = Uri.parse(domain).buildUpon().path("/");
        if (parameters != null) {
            Object link = parameters.get("link");
            if (link != null) {
                builder.appendQueryParameter("link", link.toString());
            }
            for (String key : new TreeSet<>(parameters.keySet())) {
                Object value = parameters.get(key);
                if (!"link".equals(key) && value != null) {
                    builder.appendQueryParameter(key, value.toString());
                }
            }
        }
        return builder.build();
    }

    /** getDynamicLink(intent) */
    public n8.v_2<rb.b_2> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return n8.l_2.e(null);
        }
        String link = data.getQueryParameter("link");
        return n8.l_2.e(new rb.b_2(new sb.a_2(data.toString(), link != null ? link : data.toString())));
    }
}
