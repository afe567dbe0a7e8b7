// Stand-in for Play services Tasks' Continuation, obfuscated twin: j(task) = then(task).
package n8;

public interface a_2<TResult, TContinuationResult>
        extends com.google.android.gms.tasks.Continuation<TResult, TContinuationResult> {
    TContinuationResult j(i_2<TResult> task) throws Exception;

    @Override
    default TContinuationResult then(com.google.android.gms.tasks.Task<TResult> task) throws Exception {
        return j((i_2<TResult>) task);
    }
}
