// Stand-in for the Nimbus OpenRTB BidRequest object (obfuscated name r2.c_2).
package r2;

public class c_2 {
    public h_2[] imp = new h_2[0];
}
