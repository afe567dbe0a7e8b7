// Stand-in for Firebase Firestore's CollectionReference (twins down to store.CollectionRef, the one made: yb.c_2, datastore.FirestoreReference, store.DataStore).
package com.google.firebase.firestore;

import java.util.UUID;

public class CollectionReference extends g_2 {
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    protected CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null);
    }

    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public a_2 getParent() {
        int slash = collectionPath.lastIndexOf('/');
        return slash < 0 ? null : a_2.of(collectionPath.substring(0, slash), firestore);
    }

    public a_2 document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        }
        return document(id.toString());
    }

    public a_2 document(String documentPath) {
        if (documentPath == null) {
            throw new NullPointerException("Provided document path must not be null.");
        }
        return firestore.document(collectionPath + "/" + MemoryDatabase.trimSlashes(documentPath));
    }

    /** Adds a document with a new id; the task gives its reference. */
    public n8.v_2<a_2> add(Object data) {
        // Firestore's add rejects null data first; this stub has no such check.
        a_2 ref = document();
        // Firestore continues on a direct executor, but here the continuation is posted to the
        // main looper, which must run before the returned task completes.
        return ref.set(data).continueWith(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, task -> {
            task.getResult();
            return ref;
        });
    }

    /** add(data) */
    public n8.v_2<a_2> l(Object data) {
        return add(data);
    }

    /** getParent() */
    public a_2 o() {
        return getParent();
    }

    /** document() */
    public a_2 m() {
        return document();
    }

    /** document(path) */
    public a_2 n(String documentPath) {
        return document(documentPath);
    }
}
