// Stand-in for Firebase Firestore's SetOptions, twin named firestorehelpers.FirestoreSetOptions: adds the static merge (which in firestore.FirestoreSetOptions would hide the merge flag its callers read).
package firestorehelpers;

public class FirestoreSetOptions extends firestore.FirestoreSetOptions {
    public static final firestore.FirestoreSetOptions merge = MERGE;

    protected FirestoreSetOptions(boolean merge) {
        super(merge);
    }
}
