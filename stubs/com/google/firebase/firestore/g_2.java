// Stand-in for Firebase Firestore's Query, obfuscated twin: the class every plain query is made as.
package com.google.firebase.firestore;

import java.util.List;

public class g_2 extends Query {
    g_2(FirebaseFirestore firestore, String collectionPath, String collectionGroup,
            List<Filter> filters, List<Order> orders, long limit) {
        super(firestore, collectionPath, collectionGroup, filters, orders, limit);
    }

    g_2(FirebaseFirestore firestore, String collectionPath, String collectionGroup) {
        super(firestore, collectionPath, collectionGroup, java.util.Collections.emptyList(),
                java.util.Collections.emptyList(), -1);
    }

    g_2(Query other) {
        super(other);
    }
}
