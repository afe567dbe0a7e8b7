// Stand-in for androidx.transition's Transition: what a transition would animate (its targets, interpolator); changes are not animated here, they apply at once.
package transition;

import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;

public class Transition {
    public final ArrayList<View> targets = new ArrayList<>();
    private TimeInterpolator interpolator;

    public Transition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public Transition addTarget(View target) {
        targets.add(target);
        return this;
    }
}
