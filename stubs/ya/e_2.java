// Stand-in for Firebase Auth's AuthResult (obfuscated; B0() = getUser, c0() = getAdditionalUserInfo).
package ya;

public class e_2 extends firebaseauth.AuthResult {
    private final r_2 user;
    private final za.l0_2 info;

    public e_2(r_2 user, boolean isNewUser) {
        this.user = user;
        this.info = new za.l0_2(isNewUser);
    }

    public r_2 B0() {
        return user;
    }

    @Override
    public r_2 getUser() {
        return user;
    }

    public za.l0_2 c0() {
        return info;
    }
}
