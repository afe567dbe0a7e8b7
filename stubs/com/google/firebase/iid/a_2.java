// Stand-in for Firebase IID's token Store (obfuscated): a = its preferences, b() = the key of a token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key a token is stored under. */
    public String b(String subtype, String authorizedEntity, String scope) {
        return subtype + "|T|" + authorizedEntity + "|" + scope;
    }

    /** Stand-in for the Store's Token entry (obfuscated); a() encodes a token for storage. */
    public static class a_3 {
        public static String a(String token, String appVersion, long timestamp) {
            try {
                JSONObject json = new JSONObject();
                json.put("token", token);
                json.put("appVersion", appVersion);
                json.put("timestamp", timestamp);
                return json.toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
