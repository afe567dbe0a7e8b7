// Stand-in for Firebase Auth's GoogleAuthCredential (obfuscated name): an id token and access token.
package ya;

public class u_2 extends d_2 {
    public final String a;
    public final String b;

    public u_2(String idToken, String accessToken) {
        a = idToken;
        b = accessToken;
    }

    @Override
    public String getProvider() {
        return "google.com";
    }
}
