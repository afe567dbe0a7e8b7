// Stand-in for RxJava 2's FlowableConcatMap under a copied name: each item is mapped to a stream, played one after another.
package operators;

import io.reactivex.Flowable;

public final class FlatMapFlow extends streams.DataFlow {
    public final streams.DataFlow source;
    public final functions.Converter mapper;
    public final int prefetch;

    public FlatMapFlow(streams.DataFlow source, functions.Converter mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public Flowable<Object> toFlowable() {
        return source.toFlowable().concatMap(item -> asFlowable(mapper.apply(item)), prefetch);
    }
}
