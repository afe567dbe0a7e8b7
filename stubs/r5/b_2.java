// Stand-in for datatransport's DefaultScheduler (obfuscated name): stores each event (d = the event store) and asks
// the work scheduler (a) to upload; the critical section is the copied TaskCallback kind 17.
package r5;

import app.listeners.TaskCallback;

public final class b_2 {
    /** WorkScheduler: a = schedule(context, attempt). */
    public interface WorkScheduler extends upload.UploadRunner.WorkScheduler {
        void a(o5.j_2 context, int attemptNumber);

        @Override
        default void schedule(transport.TransportTarget context, int attemptNumber) { a((o5.j_2) context, attemptNumber); }
    }

    public final t5.d_2 d;
    public final WorkScheduler a;
    private final u5.b_2 guard;

    public b_2(t5.d_2 eventStore, WorkScheduler workScheduler, u5.b_2 guard) {
        this.d = eventStore;
        this.a = workScheduler;
        this.guard = guard;
    }

    public void schedule(o5.j_2 context, o5.f_2 event) {
        guard.a(new TaskCallback(this, context, event));
    }
}
