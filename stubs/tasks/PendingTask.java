// Stand-in for Play services Tasks' Task, twin named tasks.PendingTask (one link of the twin chain down to n8.v_2).
package tasks;

public abstract class PendingTask<TResult> extends Task<TResult> {
    protected PendingTask() {
    }
}
