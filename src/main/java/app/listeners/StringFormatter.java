/*
 * Appends the locale-formatted text to builder and returns the builder's whole contents, including
 * anything it held before the call.
 */
package app.listeners;

import java.util.Locale;

public final class StringFormatter {
    public static String format(Locale locale, String format, Object[] args, StringBuilder builder) {
        builder.append(String.format(locale, format, args));
        return builder.toString();
    }
}
