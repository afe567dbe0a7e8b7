// Stand-in for Firebase Firestore's OnlineState (obfuscated).
package ac;

public enum y_2 {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
