// Stand-in for Play services' GoogleSignInOptions with the internal constructor and fields (b scopes ... j log session id).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    /** openid */
    public static final Scope o = new Scope("openid");
    /** games */
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games");
    /** games_lite */
    public static final Scope q = new Scope("https://www.googleapis.com/auth/games_lite");

    public final int a;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final ArrayList<q6.a_2> i;
    public final String j;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, q6.a_2> extensions, String logSessionId) {
        a = version;
        b = scopes;
        c = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        f = forceCodeForRefreshToken;
        g = serverClientId;
        h = hostedDomain;
        i = new ArrayList<>(extensions.values());
        j = logSessionId;
    }

    /** getScopes() */
    public ArrayList<Scope> W0() {
        return new ArrayList<>(b);
    }

    /** Extensions keyed by type. */
    public static Map<Integer, q6.a_2> Y0(List<q6.a_2> extensions) {
        Map<Integer, q6.a_2> map = new HashMap<>();
        if (extensions != null) {
            for (q6.a_2 extension : extensions) {
                map.put(extension.a, extension);
            }
        }
        return map;
    }
}
