// Stand-in for R8-merged helpers: the FirebaseUI error number of a Firebase Auth exception, and a heartbeat code.
package t;

public final class g_2 {
    /** The error number FirebaseUI keys on; the stand-in raises no error that maps to one. */
    public static int g(ya.j_2 exception) {
        return 0;
    }

    /** A heartbeat's code: no heartbeat is sent here. */
    public static int d(Object heartBeat) {
        return 0;
    }
}
