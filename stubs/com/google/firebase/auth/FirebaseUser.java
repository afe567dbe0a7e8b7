// Stand-in for Firebase Auth's FirebaseUser (obfuscated twin: ya.r_2, app names auth.AuthUser and users.AuthUser): the stored user's fields.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseUser implements UserInfo {
    protected final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final String provider;

    protected FirebaseUser(FirebaseAuth auth, String uid, String email, String provider) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.provider = provider;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return "anonymous".equals(provider);
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** The sign-in provider: anonymous, password, google.com ... */
    public String providerId() {
        return provider;
    }

    /** "firebase" first, then the provider the user signed in with. */
    public List<UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(this);
        if (!isAnonymous()) {
            data.add(() -> provider);
        }
        return data;
    }

    /** Linking completes as this same user, taking the credential's e-mail. */
    public n8.v_2<ya.e_2> linkWithCredential(firebaseauth.AuthCredential credential) {
        return auth.h(credential);
    }

    public n8.v_2<Void> delete() {
        auth.signOut();
        return n8.l_2.e(null);
    }
}
