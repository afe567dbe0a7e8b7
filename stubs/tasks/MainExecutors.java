// Stand-in for Play services Tasks' TaskExecutors, twin named tasks.MainExecutors: the main-thread executor.
package tasks;

import java.util.concurrent.Executor;

public class MainExecutors extends com.google.android.gms.tasks.TaskExecutors {
    public static final Executor MAIN = MAIN_THREAD;

    protected MainExecutors() {
    }
}
