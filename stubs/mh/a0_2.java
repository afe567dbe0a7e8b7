// Stand-in for OkHttp 3's RequestBody (obfuscated; c = create).
package mh;

public class a0_2 {
    public final u_2 a;
    public final String b;

    private a0_2(u_2 contentType, String content) {
        a = contentType;
        b = content;
    }

    public static a0_2 c(u_2 contentType, String content) {
        return new a0_2(contentType, content);
    }
}
