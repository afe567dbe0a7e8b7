// Stand-in for Firebase Auth's AdditionalUserInfo (obfuscated; d = isNewUser).
package za;

public class l0_2 {
    public final boolean d;

    public l0_2(boolean isNewUser) {
        d = isNewUser;
    }

    public boolean isNewUser() {
        return d;
    }
}
