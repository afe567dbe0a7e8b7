// Stand-in for the Nimbus OpenRTB Format (obfuscated name r2.f_2): a interstitial, c banner, d medium rectangle.
package r2;

public class f_2 {
    public static final f_2 a = new f_2(320, 480);
    public static final f_2 c = new f_2(320, 50);
    public static final f_2 d = new f_2(300, 250);

    public final int w;
    public final int h;

    public f_2(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
