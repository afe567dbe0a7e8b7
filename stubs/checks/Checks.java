// Stand-in for Firebase Firestore's Preconditions (util), twin named checks.Checks: requireNotNull.
package checks;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNotNull(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
