// Stand-in for a Firebase Firestore internal (fc.a_2, AbstractStream).
package fc;

public class a_2 {
    /** close(state, status) */
    public void a(w_2 finalState, ag.c1_2 status) {
    }

    /** isStarted() */
    public boolean d() {
        return false;
    }

    /** onNext(response) */
    public void f(Object response) {
    }

    /** Its stream observer (a = the dispatcher, this$0 = the stream). */
    public static class c_2 implements s_2 {
        public final Dispatcher a = new Dispatcher();
        public a_2 this$0;

        /** Runs stream callbacks in order. */
        public static class Dispatcher {
            public void a(Runnable task) {
                task.run();
            }
        }
    }
}
