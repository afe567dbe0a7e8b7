// Stand-in for Play services' CredentialRequestResponse (obfuscated; b = the result).
package n6;

public class b_2 {
    public final t6.f_2 b;

    public b_2(t6.f_2 result) {
        b = result;
    }
}
