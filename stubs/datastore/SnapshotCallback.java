// Stand-in for Firebase Firestore's EventListener, twin named datastore.SnapshotCallback.
package datastore;

public interface SnapshotCallback<T> extends app.events.FirestoreEventListener<T> {
}
