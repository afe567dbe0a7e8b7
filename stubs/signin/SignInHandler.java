// Stand-in for FirebaseUI's ProviderSignInBase: starts a provider's sign-in (f = startSignIn).
package signin;

import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

public class SignInHandler {
    /** startSignIn: the stand-in completes a provider sign-in as the stored user. */
    public void startSignIn(FirebaseAuth auth, HelperActivityBase activity, String providerId) {
        auth.signIn(null, providerId);
    }

    public void f(FirebaseAuth auth, HelperActivityBase activity, String providerId) {
        startSignIn(auth, activity, providerId);
    }
}
