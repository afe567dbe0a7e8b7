// Stand-in for Play services Tasks' SuccessContinuation, twin named n8.SuccessContinuation.
package n8;

public interface SuccessContinuation<TResult, TContinuationResult>
        extends com.google.android.gms.tasks.SuccessContinuation<TResult, TContinuationResult> {
}
