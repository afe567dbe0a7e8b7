// Stand-in for Play services Tasks' task implementation, twin named tasks.TaskHandleImpl (one link of the chain down to n8.v_2).
package tasks;

public abstract class TaskHandleImpl<TResult> extends PendingTaskImpl<TResult> {
    protected TaskHandleImpl() {
    }
}
