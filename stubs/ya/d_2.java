// Stand-in for Firebase Auth's AuthCredential under its obfuscated name.
package ya;

public abstract class d_2 extends com.google.firebase.auth.AuthCredential {
}
