// Stand-in for Firebase Firestore's QuerySnapshot (obfuscated twin: i_2, the one made): a query's documents at one moment.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySnapshot implements Iterable<b_2> {
    private final Query query;
    private final ArrayList<b_2> documents = new ArrayList<>();
    private final List<DocumentChange> changes = new ArrayList<>();

    /** previous: the result the listener saw before (null for a first result or a get). */
    protected QuerySnapshot(Query query, List<Map.Entry<String, Map<String, Object>>> docs,
            List<Map.Entry<String, Map<String, Object>>> previous) {
        this.query = query;
        List<String> oldPaths = new ArrayList<>();
        if (previous != null) {
            for (Map.Entry<String, Map<String, Object>> e : previous) {
                oldPaths.add(e.getKey());
            }
        }
        List<String> newPaths = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs) {
            documents.add(new b_2(query.firestore, e.getKey(), e.getValue()));
            newPaths.add(e.getKey());
        }
        if (previous != null) {
            for (int i = 0; i < previous.size(); i++) {
                Map.Entry<String, Map<String, Object>> e = previous.get(i);
                if (!newPaths.contains(e.getKey())) {
                    // The old index is the position in the previous list, not adjusted for earlier
                    // removals as the SDK's oldIndex is: with previous [A, B] both removed, the
                    // SDK reports 0 and 0, here 0 and 1.
                    changes.add(new DocumentChange(new b_2(query.firestore, e.getKey(), e.getValue()),
                            DocumentChange.Type.REMOVED, i, -1));
                }
            }
        }
        for (int i = 0; i < docs.size(); i++) {
            int old = oldPaths.indexOf(docs.get(i).getKey());
            if (old < 0) {
                changes.add(new DocumentChange(documents.get(i), DocumentChange.Type.ADDED, -1, i));
            } else if (!docs.get(i).equals(previous.get(old))) {
                changes.add(new DocumentChange(documents.get(i), DocumentChange.Type.MODIFIED, old, i));
            }
        }
    }

    public g_2 getQuery() {
        return query instanceof g_2 ? (g_2) query : new g_2(query);
    }

    /** The documents, as an ArrayList (callers cast it to one). */
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public <T> List<T> toObjects(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (b_2 doc : documents) {
            out.add(doc.toObject(type));
        }
        return out;
    }

    /** getDocuments(), as the ArrayList callers cast it to. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<b_2> d() {
        return (List) getDocuments();
    }

    /** toObjects(type) */
    public <T> List<T> e(Class<T> type) {
        return toObjects(type);
    }

    @Override
    public Iterator<b_2> iterator() {
        return new ArrayList<>(documents).iterator();
    }
}
