// Stand-in for androidx.transition's TransitionManager (twins: transition.DelayedTransition, transitions.TransitionHelper): the scene's changes apply at once, without animation.
package transition;

import android.view.ViewGroup;

public class TransitionManager {
    protected TransitionManager() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
    }
}
