// Stand-in for RxJava 2's FlowableMap under a copied name: each item through the mapper.
package operators;

import io.reactivex.Flowable;

public final class MapFlow extends streams.DataFlow {
    public final streams.DataFlow source;
    public final functions.Converter mapper;

    public MapFlow(streams.DataFlow source, functions.Converter mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Flowable<Object> toFlowable() {
        return source.toFlowable().map(mapper::apply);
    }
}
