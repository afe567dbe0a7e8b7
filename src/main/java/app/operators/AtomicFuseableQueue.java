/*
 * Lets a QueueDisposable keep its state in the inherited AtomicInteger value; both offer overloads
 * are final and throw UnsupportedOperationException, so nothing can be enqueued through the queue
 * interface.
 */
package app.operators;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class AtomicFuseableQueue<T> extends AtomicInteger implements QueueDisposable<T> {

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
