// Stand-in for androidx.lifecycle's LiveData: holds a value and delivers it, on the main thread, to observers whose owner is started (or observing forever).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private Object value = NOT_SET;
    private int version = -1;
    private final Map<u_2<? super T>, Binding> observers = new LinkedHashMap<>();
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;

    public LiveData() {
    }

    public LiveData(T value) {
        this.value = value;
        this.version = 0;
    }

    public T getValue() {
        @SuppressWarnings("unchecked") T v = value == NOT_SET ? null : (T) value;
        return v;
    }

    /** Obfuscated name of getValue. */
    public T d() {
        return getValue();
    }

    /** Delivers to the observer while the owner is at least started; drops it when the owner is destroyed. */
    public void observe(m_2 owner, u_2<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        lifecycle.addListener(binding);
        binding.run();
    }

    /** Obfuscated name of observe. */
    public void e(m_2 owner, u_2<? super T> observer) {
        observe(owner, observer);
    }

    public void observeForever(u_2<? super T> observer) {
        if (observers.containsKey(observer)) return;
        Binding binding = new Binding(null, observer);
        observers.put(observer, binding);
        binding.considerNotify();
    }

    public void removeObserver(u_2<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding != null && binding.owner != null) binding.owner.getLifecycle().removeListener(binding);
    }

    public void removeObservers(m_2 owner) {
        for (Binding binding : new ArrayList<>(observers.values())) {
            if (binding.owner == owner) removeObserver(binding.observer);
        }
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        for (Binding binding : observers.values()) {
            if (binding.active()) return true;
        }
        return false;
    }

    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Binding binding : new ArrayList<>(observers.values())) binding.considerNotify();
    }

    /** Hands the value to the main thread, where it is set; only the latest posted value is set. */
    protected void postValue(T newValue) {
        boolean post;
        synchronized (pendingLock) {
            post = pending == NOT_SET;
            pending = newValue;
        }
        if (!post) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            Object v;
            synchronized (pendingLock) {
                v = pending;
                pending = NOT_SET;
            }
            @SuppressWarnings("unchecked") T t = (T) v;
            setValue(t);
        });
    }

    /** One observer with its owner (null when observing forever); it runs on each lifecycle move of the owner. */
    private final class Binding implements Runnable {
        final m_2 owner;
        final u_2<? super T> observer;
        int lastVersion = -1;

        Binding(m_2 owner, u_2<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean active() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void run() {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            considerNotify();
        }

        void considerNotify() {
            if (!active() || lastVersion >= version || value == NOT_SET) return;
            lastVersion = version;
            @SuppressWarnings("unchecked") T v = (T) value;
            observer.m(v);
        }
    }
}
