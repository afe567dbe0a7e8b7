// Stand-in for Firebase Firestore's Assert (util; obfuscated twin: ia.b_2): check(condition, format, args) fails hard when false.
package checks;

public final class Assertions {
    private Assertions() {
    }

    public static void check(boolean condition, String messageFormat, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, args));
        }
    }
}
