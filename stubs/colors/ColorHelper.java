// Stand-in for androidx.core's ColorUtils under the copied name colors.ColorHelper: a colour with another alpha (withAlpha = setAlphaComponent).
package colors;

public final class ColorHelper {
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static int withAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    private ColorHelper() {}
}
