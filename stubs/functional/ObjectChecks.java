// Stand-in for RxJava 2's internal ObjectHelper under a copied name: argument checks.
package functional;

public final class ObjectChecks {
    public static int verifyPositive(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }

    private ObjectChecks() {}
}
