// Stand-in for Play services Tasks' Task, twin named tasks.AsyncResult (one link of the twin chain down to n8.v_2).
package tasks;

public abstract class AsyncResult<TResult> extends TaskResult<TResult> {
    /** getException() */
    public Exception getError() {
        return getException();
    }

    protected AsyncResult() {
    }
}
