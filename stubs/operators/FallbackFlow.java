// Stand-in for RxJava 2's FlowableOnErrorReturn under a copied name: an error ends the stream with the value the function gives.
package operators;

import io.reactivex.Flowable;

public final class FallbackFlow extends streams.DataFlow {
    public final streams.DataFlow source;
    public final functions.Converter valueSupplier;

    public FallbackFlow(streams.DataFlow source, functions.Converter valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    public Flowable<Object> toFlowable() {
        return source.toFlowable().onErrorReturn(valueSupplier::apply);
    }
}
