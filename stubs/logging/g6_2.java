// Stand-in for an R8-renamed string helper (Guava-style Strings; d = isNullOrEmpty).
package logging;

public final class g6_2 {
    public static boolean d(String value) {
        return value == null || value.isEmpty();
    }

    private g6_2() {
    }
}
