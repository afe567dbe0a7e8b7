// Stand-in for Play services Tasks' Task (twins: n8.i_2, n8.Task, tasks.*; the one object made is n8.v_2): a real completable task.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Holds the result or the failure of some work and runs the listeners added to it once, on their
 * executor (the main thread when none is given), as soon as it completes. Every task made is an
 * n8.v_2, the bottom of the twin chain, so the casts the callers make to any twin succeed.
 */
public abstract class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private List<Runnable> pending = new ArrayList<>();

    protected Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                // This throws the nested class below, not
                // java.util.concurrent.CancellationException, which the library's Task throws
                // here; both extend IllegalStateException, so only catch blocks for the
                // java.util.concurrent type behave differently.
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (complete && !canceled && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    // ---- listeners ----

    public n8.v_2<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    /**
     * The activity is ignored here, as in the other two Activity overloads below, so the listener
     * stays until the task completes; the library's Task removes an activity-scoped listener when
     * that activity stops.
     */
    public n8.v_2<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        whenDone(executor, () -> listener.onComplete(this));
        return self();
    }

    public n8.v_2<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        whenDone(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return self();
    }

    public n8.v_2<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenDone(executor, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        });
        return self();
    }

    public n8.v_2<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public n8.v_2<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        whenDone(executor, () -> {
            if (isCanceled()) {
                listener.onCanceled();
            }
        });
        return self();
    }

    // ---- continuations ----

    public <R> n8.v_2<R> continueWith(Continuation<TResult, R> continuation) {
        return continueWith(TaskExecutors.MAIN_THREAD, continuation);
    }

    public <R> n8.v_2<R> continueWith(Executor executor, Continuation<TResult, R> continuation) {
        n8.v_2<R> next = new n8.v_2<>();
        whenDone(executor, () -> {
            try {
                next.setResultInternal(continuation.then(this));
            } catch (RuntimeExecutionException e) {
                next.setExceptionInternal(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            } catch (Exception e) {
                next.setExceptionInternal(e);
            }
        });
        return next;
    }

    public <R> n8.v_2<R> continueWithTask(Continuation<TResult, ? extends Task<R>> continuation) {
        return continueWithTask(TaskExecutors.MAIN_THREAD, continuation);
    }

    public <R> n8.v_2<R> continueWithTask(Executor executor, Continuation<TResult, ? extends Task<R>> continuation) {
        n8.v_2<R> next = new n8.v_2<>();
        whenDone(executor, () -> completeWith(next, () -> continuation.then(this)));
        return next;
    }

    public <R> n8.v_2<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        return onSuccessTask(TaskExecutors.MAIN_THREAD, continuation);
    }

    public <R> n8.v_2<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        n8.v_2<R> next = new n8.v_2<>();
        whenDone(executor, () -> {
            if (isSuccessful()) {
                completeWith(next, () -> continuation.then(result));
            } else {
                ((Task<R>) next).copyFrom(this);
            }
        });
        return next;
    }

    /** Completes next as the task the continuation returns completes (a failed or null answer fails it). */
    private static <R> void completeWith(n8.v_2<R> next, Callable<? extends Task<R>> continuation) {
        try {
            Task<R> inner = continuation.call();
            if (inner == null) {
                next.setExceptionInternal(new NullPointerException("Continuation returned null"));
            } else {
                inner.whenDone(Runnable::run, () -> ((Task<R>) next).copyFrom(inner));
            }
        } catch (Exception e) {
            next.setExceptionInternal(e);
        }
    }

    // ---- completion (used by TaskCompletionSource and the twins) ----

    protected boolean setResultInternal(TResult value) {
        return finish(value, null, false);
    }

    protected boolean setExceptionInternal(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return finish(null, e, false);
    }

    protected boolean cancelInternal() {
        return finish(null, null, true);
    }

    @SuppressWarnings("unchecked")
    void copyFrom(Task<?> other) {
        if (other.isCanceled()) {
            cancelInternal();
        } else if (other.getException() != null) {
            setExceptionInternal(other.getException());
        } else {
            setResultInternal((TResult) other.result);
        }
    }

    private boolean finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            toRun = pending;
            pending = null;
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    /** Runs the callback on the executor once the task is complete (at once if it already is). */
    void whenDone(Executor executor, Runnable callback) {
        Runnable dispatch = () -> executor.execute(callback);
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @SuppressWarnings("unchecked")
    private n8.v_2<TResult> self() {
        return (n8.v_2<TResult>) this;
    }

    /** Thrown by getResult() when the task was canceled. */
    static final class CancellationException extends IllegalStateException {
        CancellationException(String message) {
            super(message);
        }
    }
}
