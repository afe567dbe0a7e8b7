// Stand-in for Firebase Firestore's ActivityScope for support activities, named firestorescope.OnStopScope: a retained fragment running callbacks on stop.
package firestorescope;

import java.util.ArrayList;
import java.util.List;

public final class OnStopScope {
    private OnStopScope() {
    }

    public static <T> T castFragment(Class<T> type, Object fragment, String tag) {
        try {
            return type.cast(fragment);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag '" + tag + "' is a " + fragment.getClass().getName()
                    + " but should be a " + type.getName());
        }
    }

    /** The callbacks to run once when the activity stops. */
    public static class CallbackList {
        public final List<Runnable> runnables = new ArrayList<>();

        public void run() {
            List<Runnable> copy;
            synchronized (this) {
                copy = new ArrayList<>(runnables);
                runnables.clear();
            }
            for (Runnable r : copy) {
                r.run();
            }
        }
    }

    /** The retained fragment ("FirestoreOnStopObserverSupportFragment"). */
    public static class StopObserverFragment extends androidx.fragment.app.Fragment {
        public final CallbackList callbacks = new CallbackList();

        @Override
        public void onStop() {
            super.onStop();
            callbacks.run();
        }
    }
}
