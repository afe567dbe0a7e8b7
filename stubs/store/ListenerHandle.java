// Stand-in for Firebase Firestore's ListenerRegistration, twin named store.ListenerHandle: what every snapshot listener registration is.
package store;

public interface ListenerHandle extends firestoreext.SnapshotSubscription {
}
