// Stand-in for Firebase Firestore's EventListener (twins: snapshots.EventListener, app.events.FirestoreEventListener, datastore.SnapshotCallback).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
