// Stand-in for Firebase Auth's AuthCredential under the app's readable name: every credential is one (com.google.firebase.auth.AuthCredential extends it).
package firebaseauth;

public abstract class AuthCredential {
    public abstract String getProvider();

    public String getSignInMethod() {
        return getProvider();
    }

    /** The e-mail the credential carries, if any. */
    public String getEmail() {
        return null;
    }
}
