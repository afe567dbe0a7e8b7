// Stand-in for androidx.transition's TransitionManager (obfuscated s1.i0_2; one type with transition.TransitionManager): a = beginDelayedTransition.
package s1;

import android.view.ViewGroup;

public class i0_2 extends transition.TransitionManager {
    public static void a(ViewGroup sceneRoot, transition.Transition transition) {
        beginDelayedTransition(sceneRoot, transition);
    }
}
