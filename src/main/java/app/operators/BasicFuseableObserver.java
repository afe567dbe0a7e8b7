package app.operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base class for downstream observers with fuseable queue support
 * and termination tracking.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    /** The downstream observer to forward events to. */
    public final Observer<? super R> downstream;

    /** The upstream disposable. */
    public Disposable upstream;

    /** The upstream as a fuseable queue, or null if it is not one. */
    public QueueDisposable<T> queue;

    /** True if completed or errored. */
    public boolean done;

    /** The negotiated fusion mode or NONE. */
    public int sourceMode;

    /**
     * Constructs an instance wrapping the given actual observer.
     * @param downstream the actual observer, not null (not verified)
     */
    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                this.queue = (QueueDisposable<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
        } else {
            done = true;
            downstream.onError(t);
        }
    }

    /**
     * Requests fusion from the upstream queue unless the boundary flag is set,
     * and records the mode it returns.
     *
     * @param mode the fusion mode requested
     * @return NONE if not fuseable, or the mode granted by the upstream
     */
    public final int requestUpstreamFusion(int mode) {
        QueueFuseable<T> qs = queue;
        if (qs != null && (mode & BOUNDARY) == 0) { // non-boundary
            int m = qs.requestFusion(mode);
            if (m != NONE) {
                this.sourceMode = m;
            }
            return m;
        }
        return NONE;
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }
}
