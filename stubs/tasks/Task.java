// Stand-in for Play services Tasks' Task, twin named tasks.Task (one link of the twin chain down to n8.v_2).
package tasks;

public abstract class Task<TResult> extends n8.Task<TResult> {
    protected Task() {
    }
}
