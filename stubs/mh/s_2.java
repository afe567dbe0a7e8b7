// Stand-in for OkHttp 3's HttpUrl (obfuscated; i = get).
package mh;

public class s_2 {
    public final String a;

    private s_2(String url) {
        a = url;
    }

    public static s_2 i(String url) {
        return new s_2(url);
    }

    @Override
    public String toString() {
        return a;
    }
}
