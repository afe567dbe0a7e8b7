// Stand-in for Play services Tasks' SuccessContinuation, twin named tasks.SuccessContinuation: next(result) = then(result).
package tasks;

public interface SuccessContinuation<TResult, TContinuationResult> extends n8.h_2<TResult, TContinuationResult> {
    PendingTask<TContinuationResult> next(TResult result);

    @Override
    default n8.i_2<TContinuationResult> f(TResult result) {
        return (n8.i_2<TContinuationResult>) next(result);
    }
}
