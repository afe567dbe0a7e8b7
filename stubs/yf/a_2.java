// Stand-in for the tap-target (spotlight) library's Circle shape (obfuscated yf.a_2): the radius cut out around a target.
package yf;

public final class a_2 {
    public final int radius;

    public a_2(int radius) {
        this.radius = radius;
    }
}
