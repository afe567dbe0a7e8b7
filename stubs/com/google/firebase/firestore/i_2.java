// Stand-in for Firebase Firestore's QuerySnapshot, obfuscated twin: the class every query result is made as.
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;

public class i_2 extends QuerySnapshot {
    i_2(Query query, List<Map.Entry<String, Map<String, Object>>> docs,
            List<Map.Entry<String, Map<String, Object>>> previous) {
        super(query, docs, previous);
    }
}
