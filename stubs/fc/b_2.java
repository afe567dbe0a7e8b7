// Stand-in for a Firebase Firestore internal (fc.b_2): the "stream opened" callback of a stream observer.
package fc;

public class b_2 implements Runnable {
    private final a_2.c_2 observer;

    public b_2(a_2.c_2 observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
    }
}
