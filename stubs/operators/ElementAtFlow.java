// Stand-in for RxJava 2's FlowableElementAtMaybe under a copied name: only the item at the index, if there is one.
package operators;

import io.reactivex.Flowable;

public final class ElementAtFlow extends streams.DataFlow {
    public final streams.DataFlow source;
    public final long index;

    public ElementAtFlow(streams.DataFlow source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Flowable<Object> toFlowable() {
        return source.toFlowable().elementAt(index).toFlowable();
    }
}
