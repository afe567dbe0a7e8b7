/*
 * Acts as a terminal CompletableObserver that stores its upstream Disposable in itself once
 * through setOnce. Completion or error marks it DISPOSED without disposing upstream. An error goes
 * to RxJavaPlugins wrapped in OnErrorNotImplementedException, and isDisposed reports whether that
 * marker is set.
 */
package app.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObserverSink extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

}
