// Stand-in for Firebase Auth's EmailAuthCredential: the e-mail and password that were typed.
package com.google.firebase.auth;

public class EmailAuthCredential extends ya.d_2 {
    public final String email;
    public final String password;

    public EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String getProvider() {
        return "password";
    }

    @Override
    public String getEmail() {
        return email;
    }
}
