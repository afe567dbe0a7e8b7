// Stand-in for Firebase Firestore's DocumentSnapshot, obfuscated twin: the class every snapshot is made as.
package com.google.firebase.firestore;

import java.util.Map;

public class b_2 extends DocumentSnapshot {
    b_2(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
