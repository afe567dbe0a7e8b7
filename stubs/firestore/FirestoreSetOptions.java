// Stand-in for Firebase Firestore's SetOptions, twin named firestore.FirestoreSetOptions (its callers in datastore, dbutil, firestoreext and options import this one; firestorehelpers' extends it).
package firestore;

/**
 * REPLACE overwrites the document (it restores a whole saved copy). Every other name merges: the
 * callers use them to add to existing documents (settings, folders, counters) and their comments
 * say the document's other fields stay in place.
 */
public class FirestoreSetOptions extends com.google.firebase.firestore.SetOptions {
    public static final FirestoreSetOptions MERGE = new FirestoreSetOptions(true);
    public static final FirestoreSetOptions options = MERGE;
    public static final FirestoreSetOptions DEFAULT = MERGE;
    public static final FirestoreSetOptions DEFAULT_OPTIONS = MERGE;
    public static final FirestoreSetOptions STANDARD = MERGE;
    public static final FirestoreSetOptions REPLACE = new FirestoreSetOptions(false);

    protected FirestoreSetOptions(boolean merge) {
        super(merge, null);
    }
}
