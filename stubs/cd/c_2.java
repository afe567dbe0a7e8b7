// Stand-in for Firebase Installations' FirebaseInstallationsApi (obfuscated name).
package cd;

public interface c_2 {
    n8.v_2<String> getId();

    n8.v_2<h_2> getToken(boolean forceRefresh);
}
