// Stand-in for Play services' Credential (Smart Lock): a = id (e-mail), b = name, c = photo, e = password.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;

public class Credential {
    public final String a;
    public final String b;
    public final Uri c;
    public final String e;

    public Credential(String id, String name, Uri profilePictureUri, String password) {
        a = id;
        b = name;
        c = profilePictureUri;
        e = password;
    }

    public String getId() {
        return a;
    }

    public String getPassword() {
        return e;
    }
}
