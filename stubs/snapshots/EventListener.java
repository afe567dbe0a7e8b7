// Stand-in for Firebase Firestore's EventListener, twin named snapshots.EventListener.
package snapshots;

public interface EventListener<T> extends com.google.firebase.firestore.EventListener<T> {
}
