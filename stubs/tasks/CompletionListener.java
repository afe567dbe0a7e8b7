// Stand-in for Play services Tasks' OnCompleteListener, twin named tasks.CompletionListener (takes a TaskResult; some implementers name it storeTrustedResult).
package tasks;

public interface CompletionListener<TResult> extends n8.d_2<TResult> {
    @Override
    default void k(n8.i_2<TResult> task) {
        onComplete((TaskResult<TResult>) task);
    }

    default void onComplete(TaskResult<TResult> task) {
        storeTrustedResult(task);
    }

    /** onComplete under the name some implementers give it. */
    default void storeTrustedResult(PendingTask<TResult> task) {
        throw new UnsupportedOperationException("onComplete is not implemented");
    }
}
