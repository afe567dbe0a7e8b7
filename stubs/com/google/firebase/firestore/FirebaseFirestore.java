// Stand-in for Firebase Firestore's FirebaseFirestore: the entry point to the in-memory database (MemoryDatabase).
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /** The default app this database belongs to: a new app (each Robolectric test makes one) gets a new database. */
    private static com.google.firebase.FirebaseApp app;

    final MemoryDatabase db;
    /** The data reader the SDK parses written data with (used by code that builds mutations itself). */
    public final UserDataReader f;
    /** The client that commits mutations. */
    public final ac.p_2 h;

    private FirebaseFirestore() {
        f = new UserDataReader();
        db = new MemoryDatabase(this);
        h = new ac.p_2(db);
    }

    public static synchronized FirebaseFirestore getInstance() {
        com.google.firebase.FirebaseApp current = com.google.firebase.FirebaseApp.getInstance();
        if (instance == null || app != current) {
            instance = new FirebaseFirestore();
            app = current;
        }
        return instance;
    }

    /** getInstance() */
    public static FirebaseFirestore d() {
        return getInstance();
    }

    public store.CollectionRef collection(String collectionPath) {
        String path = MemoryDatabase.trimSlashes(checkPath(collectionPath));
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + path + " has " + path.split("/").length);
        }
        return new store.CollectionRef(this, path);
    }

    /** collection(path) */
    public store.CollectionRef a(String collectionPath) {
        return collection(collectionPath);
    }

    public a_2 document(String documentPath) {
        String path = MemoryDatabase.trimSlashes(checkPath(documentPath));
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path + " has " + path.split("/").length);
        }
        return a_2.of(path, this);
    }

    /** document(path) */
    public a_2 b(String documentPath) {
        return document(documentPath);
    }

    public g_2 collectionGroup(String collectionId) {
        if (collectionId == null || collectionId.contains("/")) {
            throw new IllegalArgumentException("Invalid collectionId '" + collectionId + "'. Collection IDs must not contain '/'.");
        }
        return new g_2(this, null, collectionId);
    }

    /** Makes sure the client is set up; the in-memory database always is. */
    public void c() {
    }

    /** Removes every document (the local store is all there is here). */
    public n8.v_2<Void> clearPersistence() {
        db.clear();
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    private static String checkPath(String path) {
        if (path == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return path;
    }
}
