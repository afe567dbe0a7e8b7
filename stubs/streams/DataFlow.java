// Stand-in for RxJava 2's Flowable under a copied name (streams.DataFlow): a lazy stream the operators in
// operators.* build on; each one is backed by the real io.reactivex.Flowable.
package streams;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public abstract class DataFlow {
    public static final int BUFFER_SIZE = Flowable.bufferSize();

    /** The real flowable this stream stands for. */
    public abstract Flowable<Object> toFlowable();

    public DataFlow map(functions.Converter mapper) {
        return new operators.MapFlow(this, mapper);
    }

    public DataFlow flatMap(functions.Converter mapper) {
        return new operators.FlatMapFlow(this, mapper, BUFFER_SIZE);
    }

    /** A value a mapper returned, as a flowable: streams and publishers are flattened, anything else is one item. */
    @SuppressWarnings("unchecked")
    public static Flowable<Object> asFlowable(Object value) {
        if (value instanceof DataFlow) {
            return ((DataFlow) value).toFlowable();
        }
        if (value instanceof Publisher) {
            return Flowable.fromPublisher((Publisher<Object>) value);
        }
        return Flowable.just(value);
    }
}
