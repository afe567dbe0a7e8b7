// Stand-in for Dagger's Preconditions (obfuscated; a = checkNotNull).
package u9;

public final class d_2 {
    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    private d_2() {
    }
}
