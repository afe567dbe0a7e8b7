// Stand-in for Firebase Auth's AuthResult under the app's readable name (ya.e_2 extends it).
package firebaseauth;

public abstract class AuthResult {
    public abstract com.google.firebase.auth.FirebaseUser getUser();
}
