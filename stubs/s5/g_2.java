// Stand-in for datatransport's Uploader (obfuscated name; c = the event store): loads a context's stored events,
// hands them to the backend and forgets them once sent. Its critical sections are the copied lambdas
// CallbackDispatcher2 (load batch) and CallbackDispatcher (record success). Its real-named twin is upload.UploadRunner
// (scheduler = the work scheduler).
package s5;

import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;

public final class g_2 extends upload.UploadRunner {
    /** The backend an upload goes to. */
    public interface Backend {
        void send(o5.j_2 context, Iterable<t5.h_2> events);
    }

    public final t5.d_2 c;
    private final u5.b_2 guard;
    private final Backend backend;

    public g_2(t5.d_2 eventStore, u5.b_2 guard, Backend backend, upload.UploadRunner.WorkScheduler scheduler) {
        super(scheduler);
        this.c = eventStore;
        this.guard = guard;
        this.backend = backend;
    }

    @SuppressWarnings("unchecked")
    public void upload(o5.j_2 context) {
        Iterable<t5.h_2> events = (Iterable<t5.h_2>) guard.a(new CallbackDispatcher2(this, context));
        if (!events.iterator().hasNext()) return;
        backend.send(context, events);
        guard.a(new CallbackDispatcher(this, events));
    }
}
