package util;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text with its first letter in upper case ("shoes" gives "Shoes"); null and "" stay as they are. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
