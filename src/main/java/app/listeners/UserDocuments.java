package app.listeners;

import com.google.firebase.auth.FirebaseAuth;

import datastore.FirestoreReference;

/**
 * Query on a subcollection of the signed-in user's document, filtered on one field.
 */
public final class UserDocuments {

    /**
     * Only documents whose childKey equals childId match. Nothing is read until the caller runs
     * the query.
     */
    public static com.google.firebase.firestore.g_2 userDocumentRef(FirestoreReference usersColl,
            String subcollection, String childKey, String childId) {
        return usersColl
                .document(FirebaseAuth.getInstance().a())
                .d(subcollection)
                .whereEqualTo(childKey, childId);
    }
}
