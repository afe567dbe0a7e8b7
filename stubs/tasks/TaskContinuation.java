// Stand-in for Play services Tasks' Continuation, twin named tasks.TaskContinuation (implementers name it handleSilentSignIn).
package tasks;

public interface TaskContinuation<TResult, TContinuationResult> extends n8.a_2<TResult, TContinuationResult> {
    TContinuationResult handleSilentSignIn(TaskResult<TResult> task);

    @Override
    default TContinuationResult j(n8.i_2<TResult> task) {
        return handleSilentSignIn((TaskResult<TResult>) task);
    }
}
