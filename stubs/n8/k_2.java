// Stand-in for Play services Tasks' TaskExecutors, obfuscated twin: a = MAIN_THREAD.
package n8;

import java.util.concurrent.Executor;

public class k_2 extends com.google.android.gms.tasks.TaskExecutors {
    public static final Executor a = MAIN_THREAD;

    protected k_2() {
    }
}
