// Stand-in for the Nimbus SDK's pixel-to-dp conversion.
package ads.render;

public final class Units {
    private Units() {
    }

    public static int toDp(float density, int pixels) {
        return Math.round(pixels / density);
    }
}
