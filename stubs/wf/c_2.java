// Stand-in for the tap-target (spotlight) library's Spotlight (obfuscated wf.c_2): a sequence of targets shown one at a time in a layer added to the activity's window; a current index, b the layer, d the fade duration, e its interpolator; b(i) shows target i (ending past the last), a() ends it.
package wf;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.Arrays;
import java.util.List;

public final class c_2 {
    public int a = -1;
    public final e_2 b;
    public final long d;
    public final TimeInterpolator e;
    private final List<g_2> targets;
    private final wf.a_2 listener;
    private boolean ended;

    c_2(e_2 layer, List<g_2> targets, long duration, TimeInterpolator interpolator, wf.a_2 listener) {
        this.b = layer;
        this.targets = targets;
        this.d = duration;
        this.e = interpolator;
        this.listener = listener;
    }

    /** Shows the target at {@code index}; an index outside the sequence ends it. */
    public void b(int index) {
        if (ended) {
            return;
        }
        if (index < 0 || index >= targets.size()) {
            a();
            return;
        }
        a = index;
        b.show(targets.get(index));
    }

    /** Ends the sequence: the layer leaves the window and the listener hears of it. */
    public void a() {
        if (ended) {
            return;
        }
        ended = true;
        if (b.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.getParent()).removeView(b);
        }
        if (listener != null) {
            listener.b();
        }
    }

    /** Called when the fade-in has ended. */
    void started() {
        if (!ended && listener != null) {
            listener.a();
        }
    }

    /** Spotlight.Builder: d(targets) sets the targets, d the dim colour, b the duration, b(interpolator), c(listener), a() builds. */
    public static final class a_2 {
        public int d = 0x66000000;
        public long b = 1000;
        private final Activity activity;
        private List<g_2> targets = Arrays.asList();
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private wf.a_2 listener;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 d(g_2... targets) {
            this.targets = Arrays.asList(targets);
            return this;
        }

        public a_2 b(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public a_2 c(wf.a_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the sequence, adds its layer over the activity's window and shows the first target. */
        public c_2 a() {
            e_2 layer = new e_2(activity, d);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            c_2 spotlight = new c_2(layer, targets, b, interpolator, listener);
            spotlight.b(0);
            return spotlight;
        }
    }
}
