// Stand-in for Play Core's Task (obfuscated; a = addOnCompleteListener, c = getResult, d = isSuccessful, f = set result).
package fa;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners run at once on the completing or adding thread, not on the main thread as in Play
 * Core, and c() gives null for an incomplete or failed task where Play Core's getResult throws.
 */
public class l_2<T> {
    private final List<a_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** addOnCompleteListener: called at once when the task is already complete. */
    public synchronized l_2<T> a(a_2<T> listener) {
        if (complete) {
            listener.f(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public l_2<T> addOnCompleteListener(a_2<T> listener) {
        return a(listener);
    }

    public l_2<T> addOnSuccessListener(playtasks.ResultListener<? super T> listener) {
        return a(task -> {
            if (task.d()) {
                listener.onSuccess(task.c());
            }
        });
    }

    /** getResult() */
    public synchronized T c() {
        return result;
    }

    /** isSuccessful() */
    public synchronized boolean d() {
        return complete && exception == null;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes with a result. */
    public void f(T value) {
        finish(value, null);
    }

    /** Completes with a failure. */
    public void e(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<a_2<T>> toCall;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (a_2<T> listener : toCall) {
            listener.f(this);
        }
    }
}
