// Stand-in for a Firebase Firestore internal (ac.b_2, ActivityScope for platform activities): a retained fragment that runs callbacks when the activity stops.
package ac;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** castFragment(type, fragment, tag) */
    public static <T> T b(Class<T> type, Object fragment, String tag) {
        try {
            return type.cast(fragment);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag '" + tag + "' is a " + fragment.getClass().getName()
                    + " but should be a " + type.getName());
        }
    }

    /** The callbacks to run once. */
    public static class b_3 {
        public final List<Runnable> a = new ArrayList<>();

        void run() {
            List<Runnable> copy;
            synchronized (this) {
                copy = new ArrayList<>(a);
                a.clear();
            }
            for (Runnable r : copy) {
                r.run();
            }
        }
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
