package app.listeners;

import com.google.firebase.auth.FirebaseAuth;

/** Queries on the signed-in user's documents, as the drip-campaign checks build them. */
public final class UserQueries {
    /** users/{uid}/{collection} where field == value. */
    public static com.google.firebase.firestore.g_2 whereInUserCollection(com.google.firebase.firestore.CollectionReference users,
            String collection, String field, Object value) {
        return users.n(FirebaseAuth.getInstance().a()).d(collection).j(field, value);
    }

    private UserQueries() {}
}
