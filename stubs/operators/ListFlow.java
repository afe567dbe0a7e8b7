// Stand-in for RxJava 2's FlowableFromIterable under a copied name: emits the list's items in order.
package operators;

import io.reactivex.Flowable;

import java.util.List;

public final class ListFlow extends streams.DataFlow {
    public final List source;

    public ListFlow(List source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Flowable<Object> toFlowable() {
        return Flowable.fromIterable((List<Object>) source);
    }
}
