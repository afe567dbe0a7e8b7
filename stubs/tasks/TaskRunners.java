// Stand-in for Play services Tasks' TaskExecutors, twin named tasks.TaskRunners: the main-thread executor.
package tasks;

import java.util.concurrent.Executor;

public class TaskRunners extends com.google.android.gms.tasks.TaskExecutors {
    public static final Executor main = MAIN_THREAD;

    protected TaskRunners() {
    }
}
