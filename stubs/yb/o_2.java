// Stand-in for Firebase Firestore's ListenerRegistration, obfuscated twin.
package yb;

public interface o_2 extends com.google.firebase.firestore.ListenerRegistration {
}
