// Stand-in for Firebase Firestore's CollectionReference, obfuscated twin (a link of the chain down to store.CollectionRef).
package yb;

public abstract class c_2 extends com.google.firebase.firestore.CollectionReference {
    protected c_2(com.google.firebase.firestore.FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }
}
