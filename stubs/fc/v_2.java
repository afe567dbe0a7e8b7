// Stand-in for a Firebase Firestore internal (fc.v_2, RemoteStore): d = its online-state tracker, e = whether it may use the network.
package fc;

public class v_2 {
    public OnlineStateTracker d = new OnlineStateTracker();
    public boolean e;

    /** restartNetwork() */
    public void e() {
    }

    /** The tracker: a = the online state. */
    public static class OnlineStateTracker {
        public ac.y_2 a = ac.y_2.UNKNOWN;
    }
}
