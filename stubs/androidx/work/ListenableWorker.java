// Stand-in for WorkManager's ListenableWorker: a worker whose result comes through a future.
// Result.c_2 is the obfuscated twin of Result.Success.
package androidx.work;

import android.content.Context;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        if (appContext == null) throw new IllegalArgumentException("Application Context is null");
        if (workerParams == null) throw new IllegalArgumentException("WorkerParameters is null");
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() { return appContext; }

    public final UUID getId() { return workerParams.getId(); }

    public final Data getInputData() { return workerParams.getInputData(); }

    public final Set<String> getTags() { return workerParams.getTags(); }

    public final int getRunAttemptCount() { return workerParams.getRunAttemptCount(); }

    public Executor getBackgroundExecutor() { return workerParams.getBackgroundExecutor(); }

    /** Called on the main thread; the returned future carries the result. */
    public abstract na.c_2<Result> startWork();

    public final na.c_2<Void> setForegroundAsync(y1.d_2 foregroundInfo) {
        return workerParams.getForegroundUpdater().setForegroundAsync(getId(), foregroundInfo);
    }

    public final boolean isStopped() { return stopped; }

    public final void stop() {
        stopped = true;
        onStopped();
    }

    public void onStopped() {}

    public abstract static class Result {
        Result() {}

        public static Result success() { return new Success(); }

        public static Result retry() { return new Retry(); }

        public static Result failure() { return new Failure(); }

        /**
         * This Success carries no output Data, so any two successes are equal; the WorkManager
         * Success holds output data and compares it.
         */
        public static class Success extends Result {
            public Success() {}

            @Override public boolean equals(Object o) { return o instanceof Success; }

            @Override public int hashCode() { return Success.class.getName().hashCode(); }

            @Override public String toString() { return "Success"; }
        }

        /** Result.Success under its obfuscated name. */
        public static final class c_2 extends Success {
            public c_2() {}
        }

        public static final class Retry extends Result {
            public Retry() {}

            @Override public boolean equals(Object o) { return o instanceof Retry; }

            @Override public int hashCode() { return Retry.class.getName().hashCode(); }

            @Override public String toString() { return "Retry"; }
        }

        public static final class Failure extends Result {
            public Failure() {}

            @Override public boolean equals(Object o) { return o instanceof Failure; }

            @Override public int hashCode() { return Failure.class.getName().hashCode(); }

            @Override public String toString() { return "Failure"; }
        }
    }
}
