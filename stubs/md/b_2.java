// Stand-in for Firebase Performance's ConfigResolver (obfuscated; e() = getInstance, f() = deactivated, g()/s() = collection enabled).
package md;

public class b_2 {
    private static final b_2 instance = new b_2();

    private Boolean collectionEnabled;

    public static b_2 e() {
        return instance;
    }

    /** isPerformanceMonitoringDeactivated(): never. */
    public boolean f() {
        return false;
    }

    /** getIsPerformanceCollectionEnabled() */
    public synchronized Boolean g() {
        return collectionEnabled;
    }

    /** setIsPerformanceCollectionEnabled() */
    public synchronized void s(Boolean enabled) {
        collectionEnabled = enabled;
    }
}
