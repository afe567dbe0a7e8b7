// Stand-in for Firebase Auth's EmailAuthProvider under its obfuscated name (b = getCredential).
package logging;

public final class t6_2 {
    public static ya.d_2 b(String email, String password) {
        return new com.google.firebase.auth.EmailAuthCredential(email, password);
    }
}
