// Stand-in for Play services' Objects (obfuscated; a = equal).
package x6;

public class g_2 {
    public static boolean a(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
