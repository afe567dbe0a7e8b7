// Stand-in for RxJava 2's FlowableFromIterable under the copied name observable.IterableSource: emits the items in order.
package observable;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

public final class IterableSource<T> extends Flowable<T> {
    public final Iterable<? extends T> source;

    public IterableSource(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.<T>fromIterable(source).subscribe(subscriber);
    }
}
