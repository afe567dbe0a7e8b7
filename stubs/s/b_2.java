// Stand-in for androidx.concurrent-futures' CallbackToFutureAdapter under its obfuscated name: a(resolver) makes a future (na.c_2) that the resolver's completer (a_2; a(value) is set) finishes; c_2 is the Resolver.
package s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class b_2 {
    protected b_2() {
    }

    /** Hands a completer to the resolver and returns the future that completer finishes. */
    public static <T> na.c_2<T> a(c_2<T> resolver) {
        a_2<T> completer = new CallbackToFutureAdapter.Completer<>();
        Future<T> future = completer.future;
        try {
            Object tag = resolver.a(completer);
            if (tag != null) future.tag = tag;
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }

    public interface c_2<T> {
        Object a(a_2<T> completer) throws Exception;
    }

    /** Finishes its future once: with a value, an exception, or cancelled. */
    public static class a_2<T> {
        final Future<T> future = new Future<>();

        public boolean a(T value) {
            return set(value);
        }

        public boolean set(T value) {
            return future.complete(value, null, false);
        }

        public boolean setException(Throwable error) {
            return future.complete(null, error, false);
        }

        public boolean setCancelled() {
            return future.complete(null, null, true);
        }

        public void addCancellationListener(Runnable listener, Executor executor) {
            future.addListener(() -> {
                if (future.isCancelled()) listener.run();
            }, executor);
        }
    }

    static final class Future<T> implements na.c_2<T> {
        private final List<Runnable> listeners = new ArrayList<>();
        private boolean done, cancelled;
        private T value;
        private Throwable error;
        Object tag;

        boolean complete(T value, Throwable error, boolean cancel) {
            List<Runnable> toRun;
            synchronized (this) {
                if (done) return false;
                done = true;
                this.value = value;
                this.error = error;
                this.cancelled = cancel;
                toRun = new ArrayList<>(listeners);
                listeners.clear();
                notifyAll();
            }
            for (Runnable r : toRun) r.run();
            return true;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            Runnable run = () -> executor.execute(listener);
            synchronized (this) {
                if (!done) {
                    listeners.add(run);
                    return;
                }
            }
            run.run();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return complete(null, null, true);
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized T get() throws InterruptedException, ExecutionException {
            while (!done) wait();
            return result();
        }

        @Override
        public synchronized T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            long end = System.nanoTime() + unit.toNanos(timeout);
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            return result();
        }

        private T result() throws ExecutionException {
            if (cancelled) throw new CancellationException();
            if (error != null) throw new ExecutionException(error);
            return value;
        }

        @Override
        public String toString() {
            return "CallbackToFutureAdapter.Future{" + tag + (done ? ", done" : "") + "}";
        }
    }
}
