// Stand-in for the tap-target (spotlight) library's RippleEffect (obfuscated xf.c_2): offset, radius and colour of the ring drawn around a target; kept, not animated.
package xf;

public final class c_2 {
    public final int offset;
    public final int radius;
    public final int color;

    public c_2(int offset, int radius, int color) {
        this.offset = offset;
        this.radius = radius;
        this.color = color;
    }
}
