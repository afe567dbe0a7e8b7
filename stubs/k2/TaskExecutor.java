// Stand-in for WorkManager's TaskExecutor: where WorkManager's background and main-thread tasks run.
package k2;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getBackgroundExecutor();

    Executor getMainThreadExecutor();
}
