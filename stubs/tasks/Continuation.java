// Stand-in for Play services Tasks' Continuation, twin named tasks.Continuation (implementers take a tasks.Task or a PendingTask).
package tasks;

public interface Continuation<TResult, TContinuationResult> extends n8.a_2<TResult, TContinuationResult> {
    @Override
    default TContinuationResult j(n8.i_2<TResult> task) {
        return then((Task<TResult>) task);
    }

    default TContinuationResult then(Task<TResult> task) {
        return then((PendingTask<TResult>) task);
    }

    default TContinuationResult then(PendingTask<TResult> task) {
        throw new UnsupportedOperationException("then is not implemented");
    }
}
