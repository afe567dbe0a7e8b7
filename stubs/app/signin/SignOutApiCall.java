// Stand-in for Google Sign-In's sign-out API call: nothing is signed in to Google here, so it succeeds at once.
package app.signin;

import com.google.android.gms.common.api.Status;

public class SignOutApiCall extends com.google.android.gms.common.api.internal.b_2<Status> {
    public SignOutApiCall(com.google.android.gms.common.api.c_2 client) {
        a(Status.f);
    }
}
