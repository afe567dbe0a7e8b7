// Stand-in for androidx.transition's TransitionInflater under the name transition.TransitionLoader (extends it): load is inflateTransition.
package transition;

import android.content.Context;

public class TransitionLoader extends TransitionInflater {
    public TransitionLoader(Context context) {
        super(context);
    }

    public Transition load(int resource) {
        return inflateTransition(resource);
    }
}
