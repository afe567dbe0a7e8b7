/*
 * Looks up a document in the given store, keyed by what FirebaseAuth.a() returns on the shared
 * FirebaseAuth instance.
 */
package app.listeners;

import com.google.firebase.auth.FirebaseAuth;

import store.DataStore;

public class UserDocumentHelper {
    public static com.google.firebase.firestore.a_2 getUserDocument(DataStore userDoc) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        return userDoc.document(firebaseAuth.a());
    }
}
