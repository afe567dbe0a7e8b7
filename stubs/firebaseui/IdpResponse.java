// Stand-in for FirebaseUI's IdpResponse under the app's readable name (r4.h_2 extends it).
package firebaseui;

import android.content.Intent;

import java.io.Serializable;

public abstract class IdpResponse implements Serializable {
    /** The result intent of a failed sign-in flow. */
    public static Intent getErrorIntent(FirebaseUiException e) {
        r4.f_2 error = e instanceof r4.f_2 ? (r4.f_2) e : new r4.f_2(e.getErrorCode(), e);
        return new r4.h_2(null, null, null, false, error, null).toIntent();
    }

    public abstract Intent toIntent();
}
