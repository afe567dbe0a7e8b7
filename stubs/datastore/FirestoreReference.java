// Stand-in for Firebase Firestore's CollectionReference, twin named datastore.FirestoreReference (a link of the chain down to store.CollectionRef).
package datastore;

public abstract class FirestoreReference extends yb.c_2 {
    protected FirestoreReference(com.google.firebase.firestore.FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }
}
