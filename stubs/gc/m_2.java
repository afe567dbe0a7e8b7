// Stand-in for a Firebase Firestore internal (gc.m_2): an executor that gives back its permit after each task.
package gc;

import java.util.concurrent.Semaphore;

public class m_2 {
    public final Semaphore b = new Semaphore(4);
}
