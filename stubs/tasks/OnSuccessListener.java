// Stand-in for Play services Tasks' OnSuccessListener, twin named tasks.OnSuccessListener.
package tasks;

public interface OnSuccessListener<TResult> extends n8.f_2<TResult> {
    @Override
    void onSuccess(TResult result);

    @Override
    default void a(TResult result) {
        onSuccess(result);
    }
}
