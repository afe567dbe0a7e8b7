// Stand-in for Firebase Auth's UserInfo: a provider entry of a user (d() is the obfuscated getProviderId()).
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();

    default String d() {
        return getProviderId();
    }
}
