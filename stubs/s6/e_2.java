// Stand-in for Play services' GoogleApiAvailabilityLight (obfuscated name): Play services are not present here.
package s6;

public class e_2 {
    /** isGooglePlayServicesAvailable(): 1 = SERVICE_MISSING. */
    public int a(android.content.Context context) {
        return 1;
    }
}
