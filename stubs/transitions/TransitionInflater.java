// Stand-in for androidx.transition's TransitionInflater under the package transitions (extends transition.TransitionInflater).
package transitions;

import android.content.Context;

public class TransitionInflater extends transition.TransitionInflater {
    public TransitionInflater(Context context) {
        super(context);
    }
}
