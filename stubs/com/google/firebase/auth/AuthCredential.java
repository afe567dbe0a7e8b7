// Stand-in for Firebase Auth's AuthCredential (readable twin: firebaseauth.AuthCredential, obfuscated twin: ya.d_2).
package com.google.firebase.auth;

public abstract class AuthCredential extends firebaseauth.AuthCredential {
}
