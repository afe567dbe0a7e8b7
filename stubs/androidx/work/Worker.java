// Stand-in for WorkManager's Worker: doWork runs on the background executor.
package androidx.work;

import android.content.Context;

import futures.ResultFuture;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final na.c_2<Result> startWork() {
        ResultFuture<Result> future = ResultFuture.create();
        getBackgroundExecutor().execute(() -> {
            try {
                future.set(doWork());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
