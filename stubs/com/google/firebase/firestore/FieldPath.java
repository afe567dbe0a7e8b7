// Stand-in for Firebase Firestore's FieldPath (twin: yb.j_2): a path to a field, or the document id.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldPath {
    static final String DOCUMENT_ID = "__name__";

    final List<String> segments;

    protected FieldPath(List<String> segments) {
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        this.segments = new ArrayList<>(segments);
    }

    /**
     * Null or empty field names are accepted here, unlike Firestore, which throws
     * IllegalArgumentException for them.
     */
    public static yb.j_2 of(String... fieldNames) {
        return new yb.j_2(Arrays.asList(fieldNames));
    }

    public static yb.j_2 documentId() {
        return new yb.j_2(Arrays.asList(DOCUMENT_ID));
    }

    boolean isDocumentId() {
        return segments.size() == 1 && DOCUMENT_ID.equals(segments.get(0));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldPath && ((FieldPath) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
