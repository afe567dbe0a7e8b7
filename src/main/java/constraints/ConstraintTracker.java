/*
 * Keeps the latest value of some tracked state and a listener set under one lock. setValue stores
 * a changed value and hands a copy of the listeners to the background executor. Removing the last
 * listener calls stopTracking.
 */
package constraints;

import android.content.Context;

import d2.ConstraintListener;
import k2.TaskExecutor;
import k2.TaskExecutorImpl;
import y1.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagOf("ConstraintTracker");
    public final Context appContext;
    public T value;
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public final Object lock = new Object();
    public final TaskExecutor taskExecutor;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getValue();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // remove returns false for a listener that is not in the set, so stopTracking runs
            // only when this call is the one that empties the set, not on repeated removals.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setValue(T newValue) {
        synchronized (this.lock) {
            T oldValue = this.value;
            // Reference check first, then equals: both null means no change, a switch to or from
            // null counts as a change, and setting an equal value twice dispatches nothing.
            if (oldValue != newValue && (oldValue == null || !oldValue.equals(newValue))) {
                this.value = newValue;
                // The copy lets listeners be added or removed while the background task iterates.
                // The executor must be a TaskExecutorImpl, since any other implementation fails
                // the cast just below with ClassCastException.
                final List<ConstraintListener<T>> snapshot = new ArrayList<>(this.listeners);
                final T dispatched = newValue;
                ((TaskExecutorImpl) this.taskExecutor).backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (ConstraintListener<T> listener : snapshot) {
                            // This passes the value set by this call, so a later setValue does
                            // not change what this dispatch delivers.
                            listener.onConstraintChanged(dispatched);
                        }
                    }
                });
            }
        }
    }
}
