// Stand-in for Play services Tasks' Task, twin named tasks.TaskHandle (one link of the twin chain down to n8.v_2).
package tasks;

public abstract class TaskHandle<TResult> extends AsyncResult<TResult> {
    protected TaskHandle() {
    }
}
