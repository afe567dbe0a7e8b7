// Stand-in for a Firebase Firestore internal (gc.a_2, AsyncQueue): a(task) = enqueueAndForget(task).
package gc;

public class a_2 {
    public void a(Runnable task) {
        task.run();
    }
}
