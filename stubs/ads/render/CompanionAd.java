// Stand-in for the Nimbus SDK's companion ad of a video bid.
package ads.render;

public class CompanionAd {
    public int width;
    public int height;
}
