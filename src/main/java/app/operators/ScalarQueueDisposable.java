package app.operators;

import io.reactivex.Observer;
import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * A queue holding at most a single value that supports asynchronous fusion.
 * The state is 8 when fused without a value, 16 when a value is ready,
 * 32 once the value was consumed or cleared, and 4 once disposed.
 *
 * @param <T> the value type emitted
 */
public class ScalarQueueDisposable<T> extends AtomicFuseableQueue<T> {

    public final Observer<? super T> downstream;

    public T value;

    public ScalarQueueDisposable(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & QueueFuseable.ASYNC) != 0) {
            lazySet(8);
            return QueueFuseable.ASYNC;
        }
        return QueueFuseable.NONE;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public final void dispose() {
        set(4);
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }
}
