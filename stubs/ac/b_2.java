// Stand-in for a Firebase Firestore internal (ac.b_2, ActivityScope for platform activities): a retained fragment that runs callbacks when the activity stops.
package ac;

import java.util.List;

import firestorescope.OnStopScope;

public class b_2 {
    /** castFragment(type, fragment, tag) */
    public static <T> T b(Class<T> type, Object fragment, String tag) {
        return OnStopScope.castFragment(type, fragment, tag);
    }

    /** The callbacks to run once (a is the list; run() locks this object, as callers adding to it do). */
    public static class b_3 extends OnStopScope.CallbackList {
        public final List<Runnable> a = runnables;
    }

    /** The retained fragment ("FirestoreOnStopObserverFragment"). */
    public static class c_2 extends android.app.Fragment {
        public final b_3 a = new b_3();

        @Override
        public void onStop() {
            super.onStop();
            a.run();
        }
    }
}
