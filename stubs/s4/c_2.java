// Stand-in for FirebaseUI's FlowParameters (obfuscated): the sign-in flow's settings (b providers, h e-mail link, j credentials).
package s4;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class c_2 implements Serializable {
    public final String a;
    public final List<com.firebase.ui.auth.a_2.b_2> b;
    public final Object c;
    public final int d;
    public final int e;
    public final String f;
    public final String g;
    public final String h;
    public final boolean j;
    public final boolean k;
    public final boolean l;
    public final boolean m;
    public final boolean n;

    /**
     * The password settings and the method-picker layout are taken but not kept here, unlike
     * FirebaseUI, which stores both as fields.
     */
    @SuppressWarnings("unchecked")
    public c_2(String appName, List providers, Object defaultProvider, int themeId, int logoId, String tosUrl,
               String privacyPolicyUrl, boolean enableCredentials, boolean enableHints, boolean enableAnonymousUpgrade,
               boolean alwaysShowProviderChoice, boolean lockOrientation, String emailLink, Object passwordSettings,
               Object authMethodPickerLayout) {
        a = appName;
        b = new ArrayList<>(providers);
        c = defaultProvider;
        d = themeId;
        e = logoId;
        f = tosUrl;
        g = privacyPolicyUrl;
        j = enableCredentials;
        k = enableHints;
        l = enableAnonymousUpgrade;
        m = alwaysShowProviderChoice;
        n = lockOrientation;
        h = emailLink;
    }
}
