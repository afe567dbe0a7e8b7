// Stand-in for Firebase Functions' context provider (obfuscated; b = provider of the installation token).
package hc;

public class c_2 {
    public final bd.b_2<cd.h_2> b = () -> com.google.firebase.installations.FirebaseInstallations.getInstance().getToken(false).p();
}
