// Stand-in for Play services Tasks' SuccessContinuation, obfuscated twin: f(result) = then(result).
package n8;

public interface h_2<TResult, TContinuationResult>
        extends com.google.android.gms.tasks.SuccessContinuation<TResult, TContinuationResult> {
    i_2<TContinuationResult> f(TResult result) throws Exception;

    @Override
    default com.google.android.gms.tasks.Task<TContinuationResult> then(TResult result) throws Exception {
        return f(result);
    }
}
