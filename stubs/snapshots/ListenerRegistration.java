// Stand-in for Firebase Firestore's ListenerRegistration, twin named snapshots.ListenerRegistration.
package snapshots;

public interface ListenerRegistration extends yb.o_2 {
}
