// Stand-in for Google Sign-In's Play services checks (GoogleApiAvailability and the sign-in GoogleApi): Play services are not present here.
package app.playservices;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayServicesHelper {
    /** Whether Google Play services can be used: never, in this host. */
    public static boolean isAvailable(Context context) {
        return false;
    }

    /** The Google Sign-In API client for the default sign-in options. */
    public static com.google.android.gms.common.api.b_2 getApi(Context context) {
        return com.google.android.gms.auth.api.signin.a_2.a(context, new GoogleSignInOptions(3, new ArrayList<>(), null,
                false, false, false, null, null, new HashMap<>(), null));
    }

    private PlayServicesHelper() {
    }
}
