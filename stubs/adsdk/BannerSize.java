// Stand-in for Google Mobile Ads' AdSize as the banner code uses it (sizes in dp; SMART_BANNER is full width x auto).
package adsdk;

public class BannerSize extends adsize.AdSizeDelegate {
    public static final BannerSize BANNER = new BannerSize(320, 50);
    public static final BannerSize LARGE_BANNER = new BannerSize(320, 100);
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250);
    public static final BannerSize SMART_BANNER = new BannerSize(-1, -2);

    public int maxHeight;
    public boolean inlineAdaptive;

    public BannerSize(int width, int height) {
        super(width, height);
    }
}
