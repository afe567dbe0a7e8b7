// Stand-in for Play services Tasks' OnSuccessListener, twin named tasks.SuccessListener (some implementers name its method onSnapshot).
package tasks;

public interface SuccessListener<TResult> extends n8.f_2<TResult> {
    @Override
    default void a(TResult result) {
        onSuccess(result);
    }

    @Override
    default void onSuccess(TResult result) {
        onSnapshot(result);
    }

    /** onSuccess under the name some implementers give it. */
    default void onSnapshot(TResult result) {
        throw new UnsupportedOperationException("onSuccess is not implemented");
    }
}
