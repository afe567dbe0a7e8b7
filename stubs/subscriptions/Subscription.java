// Stand-in for Firebase Firestore's ListenerRegistration, twin named subscriptions.Subscription.
package subscriptions;

public interface Subscription extends snapshots.ListenerRegistration {
}
