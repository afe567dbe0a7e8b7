// Stand-in for FirebaseUI's ProviderUtils (obfuscated): provider lookups over the configured IdpConfigs and the stored user.
package y4;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    /** fetchSortedProviders: the sign-in methods known for the e-mail (the stored user's provider when it is that e-mail). */
    public static n8.v_2<List<String>> a(FirebaseAuth auth, s4.c_2 flowParameters, String email) {
        List<String> providers = new ArrayList<>();
        if (auth.f != null && email != null && email.equals(auth.f.getEmail())) {
            providers.add(auth.f.providerId());
        }
        return n8.l_2.e(providers);
    }

    /** fetchTopProvider */
    public static n8.v_2<String> b(FirebaseAuth auth, s4.c_2 flowParameters, String email) {
        List<String> providers = a(auth, flowParameters, email).p();
        return n8.l_2.e(providers.isEmpty() ? null : providers.get(0));
    }

    /** getConfigFromIdps */
    public static com.firebase.ui.auth.a_2.b_2 d(List<com.firebase.ui.auth.a_2.b_2> idps, String providerId) {
        for (com.firebase.ui.auth.a_2.b_2 idp : idps) {
            if (idp.a.equals(providerId)) {
                return idp;
            }
        }
        return null;
    }

    /** providerIdToAccountType */
    public static String f(String providerId) {
        return "google.com".equals(providerId) ? "https://accounts.google.com" : null;
    }
}
