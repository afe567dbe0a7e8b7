// Stand-in for the Nimbus SDK's dp-to-pixel conversion.
package ads.render;

public final class Dimensions {
    private Dimensions() {
    }

    public static int toPixels(float density, int dp) {
        return Math.round(dp * density);
    }
}
