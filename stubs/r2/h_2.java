// Stand-in for the Nimbus OpenRTB Impression object (obfuscated name r2.h_2).
package r2;

public class h_2 {
    public a_2 ext;
    public b_2 banner;
    public n_2 video;
    public int instl;

    public static class a_2 {
        public String position;
    }
}
