// Stand-in for Firebase Firestore's UserDataReader: parses data the app writes into a set (e, g) ready to become a mutation.
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;

public final class UserDataReader {
    UserDataReader() {
    }

    /** parseMergeData(data, fieldMask) */
    public ParsedSetData e(Object data, List<String> fieldMask) {
        return new ParsedSetData(DocumentReference.documentData(data), true, fieldMask);
    }

    /** parseSetData(data) */
    public ParsedSetData g(Object data) {
        return new ParsedSetData(DocumentReference.documentData(data), false, null);
    }

    /** Parsed data of a set; a(key, precondition) makes its mutation. */
    public static final class ParsedSetData {
        private final Map<String, Object> data;
        private final boolean merge;
        private final List<String> mask;

        ParsedSetData(Map<String, Object> data, boolean merge, List<String> mask) {
            this.data = data;
            this.merge = merge;
            this.mask = mask;
        }

        public mutation.Mutation a(cc.f_2 key, mutation.Precondition precondition) {
            return new mutation.Mutation(key, new MemoryDatabase.Write(key.path.asString(), MemoryDatabase.SET, data,
                    merge, mask, precondition == mutation.Precondition.EXISTS));
        }
    }
}
