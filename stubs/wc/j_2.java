// Stand-in for Firebase In-App Messaging's DeveloperListenerManager (obfuscated): the app's listeners, each with its executor.
package wc;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The default executor f runs each task on the calling thread, unlike the SDK's background thread
 * pool. Listeners added without an executor therefore run synchronously.
 */
public class j_2 {
    /** Queue of the listener executor. */
    public static final BlockingQueue<Runnable> e = new LinkedBlockingQueue<>();
    /** The default listener executor: runs at once. */
    public static final Executor f = Runnable::run;

    /** Click listeners. */
    public final Map<lc.m_2, a_2> a = new ConcurrentHashMap<>();
    /** Display error listeners. */
    public final Map<com.google.firebase.inappmessaging.f_2, d_2> b = new ConcurrentHashMap<>();
    /** Dismiss listeners. */
    public final Map<lc.n_2, c_2> c = new ConcurrentHashMap<>();
    /** Impression listeners. */
    public final Map<lc.o_2, f_2> d = new ConcurrentHashMap<>();

    public void addClickListener(lc.m_2 listener) {
        a.put(listener, new a_2(listener, null));
    }

    public void addDisplayErrorListener(com.google.firebase.inappmessaging.f_2 listener) {
        b.put(listener, new d_2(listener, null));
    }

    public void addDismissListener(lc.n_2 listener) {
        c.put(listener, new c_2(listener, null));
    }

    public void addImpressionListener(lc.o_2 listener) {
        d.put(listener, new f_2(listener, null));
    }

    /** A listener entry: its executor, or the given default. */
    public static class e_2 {
        private final Executor executor;

        e_2(Executor executor) {
            this.executor = executor;
        }

        public Executor a(Executor defaultExecutor) {
            return executor == null ? defaultExecutor : executor;
        }
    }

    public static class a_2 extends e_2 {
        public final lc.m_2 b;

        public a_2(lc.m_2 listener, Executor executor) {
            super(executor);
            b = listener;
        }
    }

    public static class c_2 extends e_2 {
        public final lc.n_2 b;

        public c_2(lc.n_2 listener, Executor executor) {
            super(executor);
            b = listener;
        }
    }

    public static class d_2 extends e_2 {
        public final com.google.firebase.inappmessaging.f_2 b;

        public d_2(com.google.firebase.inappmessaging.f_2 listener, Executor executor) {
            super(executor);
            b = listener;
        }
    }

    public static class f_2 extends e_2 {
        public final lc.o_2 b;

        public f_2(lc.o_2 listener, Executor executor) {
            super(executor);
            b = listener;
        }
    }
}
