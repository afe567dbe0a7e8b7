// Stand-in for Play services Tasks' task implementation, twin named tasks.PendingTaskImpl (one link of the chain down to n8.v_2).
package tasks;

public abstract class PendingTaskImpl<TResult> extends TaskImpl<TResult> {
    protected PendingTaskImpl() {
    }
}
