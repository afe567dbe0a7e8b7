// Stand-in for androidx.transition's TransitionSet under the name transition.SharedTransition: the transitions of a <transitionSet>.
package transition;

import java.util.ArrayList;

public class SharedTransition extends Transition {
    public final ArrayList<Transition> transitions = new ArrayList<>();

    public SharedTransition addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }
}
