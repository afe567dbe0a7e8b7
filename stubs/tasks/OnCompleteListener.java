// Stand-in for Play services Tasks' OnCompleteListener, twin named tasks.OnCompleteListener (takes a tasks.Task).
package tasks;

public interface OnCompleteListener<TResult> extends n8.d_2<TResult> {
    void onComplete(Task<TResult> task);

    @Override
    default void k(n8.i_2<TResult> task) {
        onComplete((Task<TResult>) task);
    }
}
