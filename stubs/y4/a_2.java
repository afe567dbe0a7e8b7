// Stand-in for FirebaseUI's AuthOperationManager (obfuscated; a = canUpgradeAnonymous).
package y4;

import com.google.firebase.auth.FirebaseAuth;

public class a_2 {
    public boolean a(FirebaseAuth auth, s4.c_2 flowParameters) {
        return flowParameters != null && flowParameters.l && auth.f != null && auth.f.isAnonymous();
    }
}
