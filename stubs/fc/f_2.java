// Stand-in for a Firebase Firestore internal (fc.f_2, ConnectivityMonitor; a_2 = NetworkStatus).
package fc;

public class f_2 {
    public enum a_2 {
        REACHABLE,
        UNREACHABLE
    }
}
