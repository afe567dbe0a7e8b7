// Stand-in for FirebaseUI's GoogleApiUtils (obfuscated): Play services are not present here.
package x4;

import android.content.Context;

public class b_2 {
    /** getCredentialsClient(context) */
    public static n6.e_2 a(Context context) {
        return new n6.e_2(context);
    }

    /** isPlayServicesAvailable(context): never, in this host. */
    public static boolean b(Context context) {
        return false;
    }
}
