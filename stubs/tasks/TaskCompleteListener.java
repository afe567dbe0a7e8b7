// Stand-in for Play services Tasks' OnCompleteListener, twin named tasks.TaskCompleteListener (implementers name it onResult or onCreateWatchlistComplete).
package tasks;

public interface TaskCompleteListener<TResult> extends n8.d_2<TResult> {
    @Override
    default void k(n8.i_2<TResult> task) {
        onResult((TaskResult<TResult>) task);
    }

    default void onResult(TaskResult<TResult> task) {
        onCreateWatchlistComplete(task);
    }

    /** onResult under the name some implementers give it. */
    default void onCreateWatchlistComplete(TaskResult<TResult> task) {
        throw new UnsupportedOperationException("onComplete is not implemented");
    }
}
