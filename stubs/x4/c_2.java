// Stand-in for FirebaseUI's Preconditions (obfuscated; a = checkNotNull).
package x4;

public class c_2 {
    public static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
