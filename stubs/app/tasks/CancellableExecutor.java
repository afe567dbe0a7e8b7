// Stand-in for a library executor that stops running work once cancelled (b): each runnable goes through the
// copied DeferredTaskRunnable kind 4, which drops it when b is set.
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.DeferredTaskRunnable;

public final class CancellableExecutor implements Executor {
    public final Executor a;
    public final AtomicBoolean b = new AtomicBoolean();

    public CancellableExecutor(Executor executor) {
        this.a = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        a.execute(new DeferredTaskRunnable(this, runnable));
    }

    public void cancel() {
        b.set(true);
    }
}
