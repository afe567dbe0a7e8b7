// Stand-in for Play services Tasks' SuccessContinuation (twins: n8.SuccessContinuation, tasks.SuccessContinuation).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
