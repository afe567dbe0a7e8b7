// Stand-in for androidx.concurrent-futures' CallbackToFutureAdapter under its obfuscated name: a(resolver) makes a future (na.c_2) that the resolver's completer (a_2; a(value) is set) finishes; c_2 is the Resolver.
package s;

import java.util.concurrent.Executor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import futures.ResultFuture;

public class b_2 {
    protected b_2() {
    }

    /** Hands a completer to the resolver and returns the future that completer finishes. */
    public static <T> na.c_2<T> a(c_2<T> resolver) {
        a_2<T> completer = new CallbackToFutureAdapter.Completer<>();
        try {
            resolver.a(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public interface c_2<T> {
        Object a(a_2<T> completer) throws Exception;
    }

    /** Finishes its future once: with a value, an exception, or cancelled. */
    public static class a_2<T> {
        final ResultFuture<T> future = ResultFuture.create();

        public boolean a(T value) {
            return set(value);
        }

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable error) {
            return future.setException(error);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }

        public void addCancellationListener(Runnable listener, Executor executor) {
            future.addListener(() -> {
                if (future.isCancelled()) listener.run();
            }, executor);
        }
    }
}
