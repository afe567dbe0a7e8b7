/*
 * Completes a constraint-tracking worker once its inner work has finished. Under the worker's
 * lock, it calls the worker's c when the constraints are flagged as unmet, and otherwise chains
 * the worker's own future to the inner future, so both checks and hand-off see a consistent
 * constraint state.
 */
package app.workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.ResultFuture;

public class WorkerCompletionRunnable implements Runnable {
        public final ConstraintTrackingWorker worker;

        public final ResultFuture innerFuture;

        public WorkerCompletionRunnable(ConstraintTrackingWorker worker, ResultFuture innerFuture) {
            this.worker = worker;
            this.innerFuture = innerFuture;
        }

        public void run() {
            synchronized (this.worker.mLock) {
                if (this.worker.mAreConstraintsUnmet) {
                    this.worker.c();
                } else {
                    this.worker.mFuture.setFuture(this.innerFuture);
                }
                return;
            }
        }
    }
