// Stand-in for Play services Tasks' Tasks, twin named tasks.PendingTasks: completed = forResult.
package tasks;

public class PendingTasks extends com.google.android.gms.tasks.Tasks {
    protected PendingTasks() {
    }

    public static <T> n8.v_2<T> completed(T result) {
        return forResult(result);
    }
}
