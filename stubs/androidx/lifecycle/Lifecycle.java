// Stand-in for androidx.lifecycle's Lifecycle (with LifecycleRegistry folded in): a state its owner moves, and listeners told of each move.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    /** The current state (field {@code b} in the callers). */
    public State b = State.INITIALIZED;

    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public State getCurrentState() {
        return b;
    }

    /** Moves to a new state and tells every listener. */
    public void setCurrentState(State state) {
        if (b == state) return;
        b = state;
        for (Runnable listener : listeners) listener.run();
    }

    void addListener(Runnable listener) {
        listeners.add(listener);
    }

    void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
