// Stand-in for Firebase Firestore's ExponentialBackoff, named util.RetryBackoff: when it last tried.
package util;

public class RetryBackoff {
    public long lastAttemptTime;
}
