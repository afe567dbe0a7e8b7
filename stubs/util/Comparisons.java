// Stand-in for Firebase Firestore's util comparisons, named util.Comparisons.
package util;

public final class Comparisons {
    private Comparisons() {
    }

    public static int compareValues(int a, int b) {
        return Integer.compare(a, b);
    }
}
