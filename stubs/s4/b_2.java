// Stand-in for FirebaseUI's FirebaseAuthUIAuthenticationResult (obfuscated; a = IdpResponse, b = result code).
package s4;

public class b_2 {
    public final r4.h_2 a;
    public final int b;

    public b_2(int resultCode, r4.h_2 response) {
        b = resultCode;
        a = response;
    }

    public int getResultCode() {
        return b;
    }

    public r4.h_2 getIdpResponse() {
        return a;
    }
}
