// Stand-in for Firebase Firestore's ListenerRegistration (twins down to store.ListenerHandle: yb.o_2, snapshots.ListenerRegistration, subscriptions.Subscription, firestoreext.SnapshotSubscription).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
