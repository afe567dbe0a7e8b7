// Stand-in for Google Mobile Ads' internal ad size (width and height in dp; FLUID is -1 x -2).
package adsize;

public class AdSizeDelegate {
    public final int width;
    public final int height;
    public final String name;

    public AdSizeDelegate(int width, int height) {
        this.width = width;
        this.height = height;
        this.name = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height)) + "_as";
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdSizeDelegate)) {
            return false;
        }
        AdSizeDelegate size = (AdSizeDelegate) other;
        return width == size.width && height == size.height && name.equals(size.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
