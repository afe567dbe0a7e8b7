// Stand-in for a Firebase Firestore internal (fc.w_2, a stream's state).
package fc;

public enum w_2 {
    Initial,
    Starting,
    Open,
    Healthy,
    Error,
    Backoff
}
