// Stand-in for WorkManager's ConstraintTrackingWorker: runs a constrained worker as its delegate, and retries it if
// its constraints stop holding while it runs. The copied app.workers.WorkerCompletionRunnable hands the delegate's
// result over (mLock, mAreConstraintsUnmet, mFuture, c = setFutureRetry).
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;

import app.workers.WorkerCompletionRunnable;
import futures.ResultFuture;
import worklogging.WorkLogger;
import workruntime.WorkRuntime;

public class ConstraintTrackingWorker extends ListenableWorker {
    private static final String TAG = WorkLogger.createTag("ConstraintTrkngWrkr");

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResultFuture<Result> mFuture = ResultFuture.create();

    private final WorkRuntime runtime;
    private final WorkSpec spec;
    private final WorkerParameters params;
    private ListenableWorker mDelegate;

    /**
     * The delegate comes from the runtime and spec passed in here; the WorkManager worker takes
     * only a context and parameters, reads the delegate's class name from its input data and fails
     * when that name is empty.
     */
    public ConstraintTrackingWorker(Context context, WorkerParameters params, WorkRuntime runtime, WorkSpec spec) {
        super(context, params);
        this.runtime = runtime;
        this.spec = spec;
        this.params = params;
    }

    @Override
    public na.c_2<Result> startWork() {
        getBackgroundExecutor().execute(this::setupAndRunConstraintTrackingWork);
        return mFuture;
    }

    private void setupAndRunConstraintTrackingWork() {
        try {
            mDelegate = runtime.createWorker(spec.workerClassName, params);
        } catch (Exception e) {
            WorkLogger.get().error(TAG, "No worker to delegate to.", e);
            mFuture.set(Result.failure());
            return;
        }
        if (!runtime.constraintsMet(spec.j)) {
            WorkLogger.get().debug(TAG, "Constraints not met for delegate " + spec.workerClassName + ". Requesting retry.");
            c();
            return;
        }
        try {
            na.c_2<Result> innerFuture = mDelegate.startWork();
            innerFuture.addListener(new WorkerCompletionRunnable(this, (ResultFuture) toResultFuture(innerFuture)),
                    getBackgroundExecutor());
        } catch (Throwable t) {
            WorkLogger.get().debug(TAG, "Delegated worker " + spec.workerClassName + " threw exception in startWork.", t);
            synchronized (mLock) {
                if (mAreConstraintsUnmet) c();
                else mFuture.set(Result.failure());
            }
        }
    }

    private static ResultFuture<Result> toResultFuture(na.c_2<Result> future) {
        if (future instanceof ResultFuture) return (ResultFuture<Result>) future;
        ResultFuture<Result> wrapped = ResultFuture.create();
        wrapped.setFuture(future);
        return wrapped;
    }

    /** Called by the runtime when a tracked constraint changes while this runs. */
    public void onConstraintsChanged() {
        if (!runtime.constraintsMet(spec.j)) {
            WorkLogger.get().debug(TAG, "Constraints changed for " + spec);
            synchronized (mLock) {
                mAreConstraintsUnmet = true;
            }
        }
    }

    /** setFutureRetry */
    public void c() {
        mFuture.set(Result.retry());
    }

    @Override
    public void onStopped() {
        if (mDelegate != null && !mDelegate.isStopped()) mDelegate.stop();
    }
}
