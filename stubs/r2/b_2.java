// Stand-in for the Nimbus OpenRTB Banner object (obfuscated name r2.b_2).
package r2;

public class b_2 {
    public int[] api;
    public Integer pos;
    public int w;
    public int h;
}
