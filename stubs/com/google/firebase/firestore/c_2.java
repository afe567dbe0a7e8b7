// Stand-in for Firebase Firestore's FirebaseFirestoreException, obfuscated twin (a_2 = its Code).
package com.google.firebase.firestore;

public class c_2 extends FirebaseFirestoreException {
    /** Code under its short name; each constant names the Code of the same name. */
    public enum a_2 {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED
    }

    public c_2(String message, a_2 code) {
        super(message, Code.valueOf(code.name()));
    }

    public c_2(String message, Code code) {
        super(message, code);
    }

    public c_2(String message, Code code, Throwable cause) {
        super(message, code, cause);
    }
}
