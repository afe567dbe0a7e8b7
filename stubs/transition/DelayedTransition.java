// Stand-in for androidx.transition's TransitionManager under the name transition.DelayedTransition (extends it): begin is beginDelayedTransition.
package transition;

import android.view.ViewGroup;

public class DelayedTransition extends TransitionManager {
    public static void begin(ViewGroup sceneRoot, Transition transition) {
        beginDelayedTransition(sceneRoot, transition);
    }
}
