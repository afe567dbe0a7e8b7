// Stand-in for Guava's InternetDomainName (obfuscated la.a_2): c(host) = from (validates the name and finds its
// public suffix), a = name, b = parts, c = publicSuffixIndex (-1 when none), a(levels) = ancestor. The public
// suffixes known here are a short built-in list (plus "example", the TLD the code's own hosts use).
package la;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class a_2 {
    private static final Set<String> SUFFIXES = new HashSet<>(Arrays.asList(
            "com", "net", "org", "edu", "gov", "mil", "int", "info", "biz", "io", "co", "me", "tv", "app", "dev",
            "shop", "store", "online", "site", "ai", "us", "ca", "uk", "de", "fr", "es", "it", "nl", "be", "ch", "at",
            "se", "no", "dk", "fi", "ie", "pl", "pt", "eu", "jp", "cn", "in", "au", "nz", "br", "mx", "ru", "kr",
            "co.uk", "org.uk", "ac.uk", "gov.uk", "me.uk", "ltd.uk", "plc.uk", "co.jp", "ne.jp", "or.jp",
            "com.au", "net.au", "org.au", "co.nz", "com.br", "com.mx", "co.in", "com.cn", "co.kr", "com.sg",
            "example"));

    public final String a;
    public final List<String> b;
    public final int c;

    protected a_2(String name) {
        // This stub lowercases every letter with the root locale and leaves ideographic or
        // full-width dots as they are; Guava lowercases only ASCII letters and first turns those
        // dots into '.'.
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".")) {
            lower = lower.substring(0, lower.length() - 1);
        }
        if (lower.length() > 253) {
            throw new IllegalArgumentException("Domain name too long: '" + lower + "'");
        }
        this.a = lower;
        this.b = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(lower.split("\\.", -1))));
        if (b.size() > 127 || !validParts(b)) {
            throw new IllegalArgumentException("Not a valid domain name: '" + lower + "'");
        }
        this.c = findPublicSuffix(b);
    }

    /** from(domain) */
    public static a_2 c(String domain) {
        if (domain == null) {
            throw new NullPointerException("domain");
        }
        return new a_2(domain);
    }

    /** ancestor(levels): the name without its first levels parts. */
    public a_2 a(int levels) {
        return c(String.join(".", b.subList(levels, b.size())));
    }

    @Override
    public String toString() {
        return a;
    }

    private static int findPublicSuffix(List<String> parts) {
        for (int i = 0; i < parts.size(); i++) {
            // Only exact entries match here, while Guava's suffix list also has wildcard and
            // exception rules.
            if (SUFFIXES.contains(String.join(".", parts.subList(i, parts.size())))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean validParts(List<String> parts) {
        int last = parts.size() - 1;
        if (!validPart(parts.get(last), true)) {
            return false;
        }
        for (int i = 0; i < last; i++) {
            if (!validPart(parts.get(i), false)) {
                return false;
            }
        }
        return true;
    }

    private static boolean validPart(String part, boolean finalPart) {
        if (part.isEmpty() || part.length() > 63) {
            return false;
        }
        for (int i = 0; i < part.length(); i++) {
            char ch = part.charAt(i);
            if (ch < 0x80 && !Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
                return false;
            }
        }
        char first = part.charAt(0);
        if (first == '-' || first == '_' || part.charAt(part.length() - 1) == '-' || part.charAt(part.length() - 1) == '_') {
            return false;
        }
        return !(finalPart && Character.isDigit(first));
    }
}
