// Stand-in for Play services Tasks' TaskExecutors, twin named tasks.CallbackExecutors: the main-thread executor.
package tasks;

import java.util.concurrent.Executor;

public class CallbackExecutors extends com.google.android.gms.tasks.TaskExecutors {
    public static final Executor MAIN = MAIN_THREAD;

    protected CallbackExecutors() {
    }
}
