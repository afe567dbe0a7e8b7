// Stand-in for Play services Tasks' Task, twin named n8.Task (first link of the chain down to n8.v_2).
package n8;

public abstract class Task<TResult> extends com.google.android.gms.tasks.Task<TResult> {
    protected Task() {
    }
}
