// Stand-in for Firebase Firestore's Assert (obfuscated; twin: checks.Assertions): d(condition, format, args) = hardAssert.
package ia;

public final class b_2 {
    private b_2() {
    }

    public static void d(boolean condition, String messageFormat, Object... args) {
        checks.Assertions.check(condition, messageFormat, args);
    }
}
