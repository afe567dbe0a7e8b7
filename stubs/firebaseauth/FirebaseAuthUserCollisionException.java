// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException under the app's readable name (ya.o_2 extends it).
package firebaseauth;

public class FirebaseAuthUserCollisionException extends ya.j_2 {
    private final AuthCredential updatedCredential;
    private final String email;

    public FirebaseAuthUserCollisionException(String errorCode, String message, AuthCredential updatedCredential, String email) {
        super(errorCode, message);
        this.updatedCredential = updatedCredential;
        this.email = email;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }

    public String getEmail() {
        return email;
    }
}
