// Stand-in for androidx.transition's TransitionInflater under the name transitions.TransitionLoader (extends transition.TransitionInflater): inflate is inflateTransition.
package transitions;

import android.content.Context;

public class TransitionLoader extends transition.TransitionInflater {
    public TransitionLoader(Context context) {
        super(context);
    }

    public transition.Transition inflate(int resource) {
        return inflateTransition(resource);
    }
}
