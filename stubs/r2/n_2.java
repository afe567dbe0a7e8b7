// Stand-in for the Nimbus OpenRTB Video object (obfuscated name r2.n_2).
package r2;

public class n_2 {
    public Integer pos;
    public int[] protocols;
}
