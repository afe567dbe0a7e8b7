// Stand-in for Firebase common's FirebaseCommonRegistrar: its user-agent value sanitizer.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** Makes a value safe for a user-agent entry: '/' becomes '_'. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
