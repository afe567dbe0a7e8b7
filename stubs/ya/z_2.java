// Stand-in for Firebase Auth's OAuthProvider (obfuscated; d() = getProviderId).
package ya;

public class z_2 {
    private final String providerId;

    public z_2(String providerId) {
        this.providerId = providerId;
    }

    public String d() {
        return providerId;
    }
}
