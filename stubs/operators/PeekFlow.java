// Stand-in for RxJava 2's FlowableDoOnEach (doOnError) under a copied name: an error is shown to the consumer, then passed on.
package operators;

import io.reactivex.Flowable;

public final class PeekFlow extends streams.DataFlow {
    public final streams.DataFlow source;
    public final consumers.ErrorConsumer onError;

    public PeekFlow(streams.DataFlow source, consumers.ErrorConsumer onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    public Flowable<Object> toFlowable() {
        return source.toFlowable().doOnError(onError::accept);
    }
}
