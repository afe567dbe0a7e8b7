// Stand-in for a Firebase Firestore internal (gc.c_2): an executor that gives back its permit after each task.
package gc;

import java.util.concurrent.Semaphore;

public class c_2 {
    public final Semaphore a = new Semaphore(4);
}
