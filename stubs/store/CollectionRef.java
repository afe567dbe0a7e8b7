// Stand-in for Firebase Firestore's CollectionReference, twin named store.CollectionRef: the class every collection reference is made as.
package store;

public final class CollectionRef extends DataStore {
    public CollectionRef(com.google.firebase.firestore.FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }
}
