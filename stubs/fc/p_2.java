// Stand-in for a Firebase Firestore internal (fc.p_2): runs a deferred change.
package fc;

public class p_2 implements Runnable {
    private final Runnable change;

    public p_2(Runnable change) {
        this.change = change;
    }

    @Override
    public void run() {
        change.run();
    }
}
