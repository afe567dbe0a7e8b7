// Stand-in for an R8 string-builder outline: a StringBuilder holding the two parts.
package t;

public final class f_2 {
    public static StringBuilder a(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
