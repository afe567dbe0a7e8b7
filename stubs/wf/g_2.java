// Stand-in for the tap-target (spotlight) library's Target (obfuscated wf.g_2): an anchor point, the shape cut out around it, its effect and the overlay view (the tip) shown with it.
package wf;

import android.view.View;

public final class g_2 {
    public final int x;
    public final int y;
    public final yf.a_2 shape;
    public final xf.c_2 effect;
    public final View overlay;

    g_2(int x, int y, yf.a_2 shape, xf.c_2 effect, View overlay) {
        this.x = x;
        this.y = y;
        this.shape = shape;
        this.effect = effect;
        this.overlay = overlay;
    }

    /** Target.Builder: b(x, y) sets the anchor, b the shape, c the effect, c(view) the overlay, a() builds. */
    public static final class a_2 {
        public yf.a_2 b = new yf.a_2(100);
        public xf.c_2 c;
        private int x;
        private int y;
        private View overlay;

        public a_2 b(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public a_2 c(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public g_2 a() {
            return new g_2(x, y, b, c, overlay);
        }
    }
}
