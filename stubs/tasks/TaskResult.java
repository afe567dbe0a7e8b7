// Stand-in for Play services Tasks' Task, twin named tasks.TaskResult (one link of the twin chain down to n8.v_2).
package tasks;

public abstract class TaskResult<TResult> extends PendingTask<TResult> {
    protected TaskResult() {
    }
}
