// Stand-in for OkHttp 3's MediaType (obfuscated; b = parse).
package mh;

public class u_2 {
    public final String a;

    private u_2(String value) {
        a = value;
    }

    public static u_2 b(String value) {
        return new u_2(value);
    }
}
