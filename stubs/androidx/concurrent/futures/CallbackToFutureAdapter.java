// Stand-in for androidx.concurrent-futures' CallbackToFutureAdapter (obfuscated twin: s.b_2, whose Completer and Resolver these extend).
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public static <T> na.c_2<T> getFuture(Resolver<T> resolver) {
        return s.b_2.a(resolver);
    }

    public static final class Completer<T> extends s.b_2.a_2<T> {
        /**
         * Public here; in the library this constructor is package-private, and only getFuture
         * makes a Completer.
         */
        public Completer() {
        }
    }

    public interface Resolver<T> extends s.b_2.c_2<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;

        @Override
        default Object a(s.b_2.a_2<T> completer) throws Exception {
            return attachCompleter((Completer<T>) completer);
        }
    }
}
