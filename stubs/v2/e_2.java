// Stand-in for the Nimbus SDK's bid response (obfuscated name v2.e_2).
package v2;

public class e_2 {
    public double bid_raw;
    public int width;
    public int height;
    public int is_interstitial;
    public int is_mraid;
    public String auction_id;
    public String network;
    public String type;
}
