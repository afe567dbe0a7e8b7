// Stand-in for ML Kit's MLTaskExecutor: runs callables off the main thread and returns their tasks.
package common;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() { return INSTANCE; }

    public <T> n8.v_2<T> submit(Callable<T> callable) { return Tasks.call(executor, callable); }

    private TaskExecutor() {}
}
