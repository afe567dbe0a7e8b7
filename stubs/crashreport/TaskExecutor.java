// Stand-in for Firebase Crashlytics' CrashlyticsBackgroundWorker: runs the reporter's tasks one at a time, in order.
package crashreport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
