// Stand-in for a Firebase Firestore internal (fc.s_2, IncomingStreamObserver).
package fc;

public interface s_2 {
}
