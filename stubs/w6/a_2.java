// Stand-in for Play services' common.images.Size (obfuscated; a(String) = parseSize): a width and a height, written "WxH".
package w6;

public class a_2 {
    private final int width;
    private final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** parseSize: "640x480" (or "640*480"); throws NumberFormatException on anything else. */
    public static a_2 a(String value) {
        if (value == null) {
            throw new IllegalArgumentException("string must not be null");
        }
        int sep = value.indexOf('*');
        if (sep < 0) {
            sep = value.indexOf('x');
        }
        if (sep < 0) {
            throw new NumberFormatException("Invalid Size: \"" + value + "\"");
        }
        return new a_2(Integer.parseInt(value.substring(0, sep)), Integer.parseInt(value.substring(sep + 1)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && ((a_2) o).width == width && ((a_2) o).height == height;
    }

    @Override
    public int hashCode() {
        return height ^ ((width << 16) | (width >>> 16));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
