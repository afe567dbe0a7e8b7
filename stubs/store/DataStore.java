// Stand-in for Firebase Firestore's CollectionReference, twin named store.DataStore (a link of the chain down to store.CollectionRef).
package store;

public abstract class DataStore extends datastore.FirestoreReference {
    protected DataStore(com.google.firebase.firestore.FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }
}
