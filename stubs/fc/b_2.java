// Stand-in for a Firebase Firestore internal (fc.b_2): the "stream opened" callback of a stream observer.
package fc;

public class b_2 implements Runnable {
    public b_2(a_2.c_2 observer) {
    }

    @Override
    public void run() {
    }
}
