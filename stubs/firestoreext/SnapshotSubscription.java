// Stand-in for Firebase Firestore's ListenerRegistration, twin named firestoreext.SnapshotSubscription.
package firestoreext;

public interface SnapshotSubscription extends subscriptions.Subscription {
}
