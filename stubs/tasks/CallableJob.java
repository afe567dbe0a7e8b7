// Stand-in for Play services Tasks' runnable behind Tasks.call, twin named tasks.CallableJob: holds the task it completes.
package tasks;

public class CallableJob<TResult> {
    public final Completion<TResult> completion = new Completion<>();

    public n8.v_2<TResult> getTask() {
        return completion.getTask();
    }

    /** The completion source; setError = setException. */
    public static final class Completion<TResult> extends com.google.android.gms.tasks.TaskCompletionSource<TResult> {
        public void setError(Exception e) {
            setException(e);
        }
    }
}
