// Stand-in for Firebase Firestore's DocumentReference, obfuscated twin: the class every reference is made as (a = its key, b = its database).
package com.google.firebase.firestore;

public class a_2 extends DocumentReference {
    /** The document's key. */
    public final cc.f_2 a;
    /** The database it belongs to. */
    public final FirebaseFirestore b;

    protected a_2(String path, FirebaseFirestore firestore) {
        super(path, firestore);
        this.a = new cc.f_2(paths.FirestorePath.parse(path));
        this.b = firestore;
    }

    static a_2 of(String path, FirebaseFirestore firestore) {
        return new a_2(path, firestore);
    }

    /** forPath(path, firestore) */
    public static a_2 f(cc.k_2 path, FirebaseFirestore firestore) {
        if (path.segmentCount() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path.asString() + " has " + path.segmentCount());
        }
        return new a_2(path.asString(), firestore);
    }
}
