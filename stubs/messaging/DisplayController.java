// Stand-in for Firebase In-App Messaging's display callbacks holder: its dismiss callback tells the app's listener.
package messaging;

public class DisplayController {
    /** Tells a dismiss listener that a message was dismissed. */
    public static class DismissCallback {
        public final lc.n_2 listener;

        public DismissCallback(lc.n_2 listener) {
            this.listener = listener;
        }
    }
}
