// Stand-in for an R8 string-concatenation outline (obfuscated j.f_2): a(x, y) = x + y.
package j;

public final class f_2 {
    public static String a(String first, String second) { return first + second; }

    private f_2() {}
}
