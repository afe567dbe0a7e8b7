// Stand-in for WorkManager's SettableFuture: a ListenableFuture completed by set, setException or setFuture.
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResultFuture<V> implements na.c_2<V> {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable failure;

    public static <V> ResultFuture<V> create() { return new ResultFuture<>(); }

    public boolean set(V newValue) { return complete(newValue, null, false); }

    /**
     * Unlike the library, which rejects a null throwable, this accepts one and completes with a
     * null value.
     */
    public boolean setException(Throwable throwable) { return complete(null, throwable, false); }

    /** Completes with whatever the other future completes with. */
    public boolean setFuture(na.c_2<? extends V> future) {
        synchronized (lock) {
            if (done) return false;
        }
        // Unlike the library, later set, setException or cancel calls still succeed while the
        // other future is pending, and cancelling here is not passed on to it.
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (CancellationException e) {
                cancel(false);
            } catch (InterruptedException e) {
                setException(e);
            }
        }, Runnable::run);
        return true;
    }

    private boolean complete(V newValue, Throwable throwable, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (done) return false;
            done = true;
            cancelled = cancel;
            value = newValue;
            failure = throwable;
            lock.notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (lock) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) { return complete(null, null, true); }

    @Override
    public boolean isCancelled() {
        synchronized (lock) { return cancelled; }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) { return done; }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) lock.wait();
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!done) {
                long left = deadline - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private V result() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
