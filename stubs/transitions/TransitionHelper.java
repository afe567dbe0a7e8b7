// Stand-in for androidx.transition's TransitionManager under the name transitions.TransitionHelper (extends transition.TransitionManager).
package transitions;

public class TransitionHelper extends transition.TransitionManager {
}
