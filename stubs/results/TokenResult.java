// Stand-in for Firebase Installations' InstallationTokenResult under the copied name results.TokenResult: the token.
package results;

public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
