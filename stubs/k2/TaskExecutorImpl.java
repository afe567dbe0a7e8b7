// Stand-in for WorkManager's WorkManagerTaskExecutor: a serial background executor and the main looper.
package k2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutorImpl implements TaskExecutor {
    /** Serial, as WorkManager's SerialExecutor over its task pool. */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WM.task");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThreadExecutor = mainHandler::post;

    @Override
    public Executor getBackgroundExecutor() { return backgroundExecutor; }

    @Override
    public Executor getMainThreadExecutor() { return mainThreadExecutor; }
}
