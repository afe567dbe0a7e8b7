// Stand-in for Firebase components' ComponentRuntime (obfuscated; g = a marker constant it keeps).
package ab;

public final class j_2 {
    public static final int g = 0;

    private j_2() {
    }
}
