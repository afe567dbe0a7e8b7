/*
 * Passes a SingleObserver's success or error straight to downstream. Each new upstream Disposable
 * goes into the shared AtomicReference through DisposableHelper.replace, which swaps it in without
 * disposing the previous one, so the owner of that reference can dispose the current source.
 */
package app.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class UpstreamForwarder<T> implements SingleObserver<T> {
    public final AtomicReference<Disposable> upstream;
    public final SingleObserver<? super T> downstream;

    public UpstreamForwarder(AtomicReference<Disposable> upstream, SingleObserver<? super T> downstream) {
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(upstream, d);
    }

    @Override
    public void onSuccess(T t) {
        downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
