package text;

/**
 * Display forms of machine text.
 */
public final class TextFormatter {

    /** Capitalises the first letter of each word: "home audio > headphones" gives "Home Audio > Headphones". */
    public static String toDisplayText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return out.toString();
    }

    private TextFormatter() {
    }
}
