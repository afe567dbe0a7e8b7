// Stand-in for Play services Tasks' TaskExecutors, twin named tasks.TaskExecutors: the main-thread executor.
package tasks;

public class TaskExecutors extends com.google.android.gms.tasks.TaskExecutors {
    protected TaskExecutors() {
    }
}
