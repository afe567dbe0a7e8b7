/*
 * Builds a reference to a named subcollection under one document. The document path is the
 * collection path firstPath with relativePath appended. The collection path is validated before
 * relativePath is checked for null.
 */
package app.listeners;

import com.google.firebase.firestore.FirebaseFirestore;

import checks.Checks;
import datastore.FirestoreReference;
import paths.FirestorePath;
import queries.CoreQuery;

/**
 * Builds the reference to a subcollection of a document inside a top-level collection.
 */
public final class FirestoreCollections {

    public static FirestoreReference collectionRef(String firstPath, String relativePath, String subcollection) {
        FirebaseFirestore firestore = FirebaseFirestore.d();
        firestore.c();
        FirestorePath parsed = FirestorePath.parse(firstPath);
        CoreQuery query = CoreQuery.atPath(parsed);
        // A collection path needs an odd segment count: "users" has one and passes, while
        // "users/abc" has two and throws.
        if (parsed.segmentCount() % 2 != 1) {
            throw new IllegalArgumentException(
                    "Invalid collection reference. Collection references must have an odd number of segments, but "
                            + parsed.asString() + " has " + parsed.segmentCount());
        }
        // Runs after the segment check, so a bad firstPath is reported even when relativePath is
        // null.
        Checks.requireNotNull(relativePath, "Provided document path must not be null.");
        return com.google.firebase.firestore.a_2.f((FirestorePath) query.path.append(FirestorePath.parse(relativePath)), firestore)
                .d(subcollection);
    }

    /** The same reference as {@link #collectionRef}, under the name some callers use. */
    public static FirestoreReference collection(String firstPath, String relativePath, String subcollection) {
        return collectionRef(firstPath, relativePath, subcollection);
    }
}
