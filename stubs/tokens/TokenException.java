// Stand-in for Firebase Installations' FirebaseInstallationsException under the copied name tokens.TokenException.
package tokens;

public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }
}
