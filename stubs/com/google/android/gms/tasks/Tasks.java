// Stand-in for Play services Tasks' Tasks (twins: n8.l_2, n8.Tasks, tasks.Tasks, tasks.PendingTasks): ready-made tasks.
package com.google.android.gms.tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class Tasks {
    protected Tasks() {
    }

    public static <T> n8.v_2<T> forResult(T result) {
        n8.v_2<T> task = new n8.v_2<>();
        task.setResultInternal(result);
        return task;
    }

    public static <T> n8.v_2<T> forException(Exception e) {
        n8.v_2<T> task = new n8.v_2<>();
        task.setExceptionInternal(e);
        return task;
    }

    public static <T> n8.v_2<T> forCanceled() {
        n8.v_2<T> task = new n8.v_2<>();
        task.cancelInternal();
        return task;
    }

    public static <T> n8.v_2<T> call(Executor executor, Callable<T> callable) {
        n8.v_2<T> task = new n8.v_2<>();
        executor.execute(() -> {
            try {
                task.setResultInternal(callable.call());
            } catch (Exception e) {
                task.setExceptionInternal(e);
            }
        });
        return task;
    }

    /** Completes when every task has completed: fails with the first failure, else succeeds with null. */
    public static n8.v_2<Void> whenAll(Collection<? extends Task<?>> tasks) {
        n8.v_2<Void> all = new n8.v_2<>();
        if (tasks == null || tasks.isEmpty()) {
            all.setResultInternal(null);
            return all;
        }
        AtomicInteger left = new AtomicInteger(tasks.size());
        for (Task<?> t : tasks) {
            if (t == null) {
                throw new NullPointerException("null tasks are not accepted");
            }
            t.whenDone(Runnable::run, () -> {
                if (left.decrementAndGet() == 0) {
                    for (Task<?> done : tasks) {
                        if (done.getException() != null) {
                            // On a failure the combined task gets the first failed task's own
                            // exception, whereas the library's whenAll fails with an
                            // ExecutionException that wraps a failure and gives how many tasks
                            // failed.
                            all.setExceptionInternal(done.getException());
                            return;
                        }
                    }
                    for (Task<?> done : tasks) {
                        if (done.isCanceled()) {
                            all.cancelInternal();
                            return;
                        }
                    }
                    all.setResultInternal(null);
                }
            });
        }
        return all;
    }

    public static n8.v_2<Void> whenAll(Task<?>... tasks) {
        return whenAll(tasks == null ? null : Arrays.asList(tasks));
    }
}
