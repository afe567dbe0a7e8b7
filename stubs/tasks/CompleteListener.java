// Stand-in for Play services Tasks' OnCompleteListener, twin named tasks.CompleteListener (takes an AsyncResult).
package tasks;

public interface CompleteListener<TResult> extends n8.d_2<TResult> {
    void onComplete(AsyncResult<TResult> task);

    @Override
    default void k(n8.i_2<TResult> task) {
        onComplete((AsyncResult<TResult>) task);
    }
}
