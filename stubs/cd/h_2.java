// Stand-in for Firebase Installations' InstallationTokenResult (obfuscated; a() = getToken).
package cd;

public class h_2 {
    private final String token;

    public h_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }

    public String getToken() {
        return token;
    }
}
