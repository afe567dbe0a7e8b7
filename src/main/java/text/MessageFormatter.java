package text;

/**
 * String concatenation helper (an R8 outline of a + b).
 */
public final class MessageFormatter {
    private MessageFormatter() {}

    public static String concat(String first, String second) {
        return first + second;
    }
}
