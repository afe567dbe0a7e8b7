// Stand-in for WorkManager's WorkerParameters: what a worker is started with.
package androidx.work;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    private final UUID id;
    private final Data inputData;
    private final Set<String> tags;
    private final int runAttemptCount;
    private final Executor backgroundExecutor;
    private final ForegroundUpdater foregroundUpdater;

    /** Where a worker's foreground notification goes (WorkManager's ForegroundUpdater). */
    public interface ForegroundUpdater {
        na.c_2<Void> setForegroundAsync(UUID id, y1.d_2 foregroundInfo);
    }

    /**
     * Takes far fewer arguments than the WorkManager constructor, which also carries runtime
     * extras, a task executor, a worker factory and a progress updater.
     */
    public WorkerParameters(UUID id, Data inputData, Set<String> tags, int runAttemptCount, Executor backgroundExecutor,
            ForegroundUpdater foregroundUpdater) {
        this.id = id;
        this.inputData = inputData;
        this.tags = tags;
        this.runAttemptCount = runAttemptCount;
        this.backgroundExecutor = backgroundExecutor;
        this.foregroundUpdater = foregroundUpdater;
    }

    public UUID getId() { return id; }

    public Data getInputData() { return inputData; }

    public Set<String> getTags() { return Collections.unmodifiableSet(tags); }

    public int getRunAttemptCount() { return runAttemptCount; }

    public Executor getBackgroundExecutor() { return backgroundExecutor; }

    public ForegroundUpdater getForegroundUpdater() { return foregroundUpdater; }
}
