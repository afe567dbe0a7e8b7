// Stand-in for Guava's Preconditions (obfuscated ha.i_2): q = checkState with a "%s" message template.
package ha;

public final class i_2 {
    public static void q(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalStateException(template.replaceFirst("%s", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg))));
        }
    }

    private i_2() {}
}
