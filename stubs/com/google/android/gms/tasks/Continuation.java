// Stand-in for Play services Tasks' Continuation (twins: n8.a_2, tasks.Continuation, tasks.TaskContinuation).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
