// Stand-in for Firebase Firestore's DocumentReference (obfuscated twin: a_2, the one made): reads, writes and listens to one document.
package com.google.firebase.firestore;

import android.app.Activity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class DocumentReference {
    private final String path;
    private final FirebaseFirestore firestore;

    protected DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public store.CollectionRef getParent() {
        return new store.CollectionRef(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public store.CollectionRef collection(String collectionPath) {
        return firestore.collection(path + "/" + MemoryDatabase.trimSlashes(collectionPath));
    }

    // ---- reads ----

    /**
     * The document as it is when the answer is delivered on the main looper, as the SDK's answer
     * includes the writes made before it arrives (typed as the caller wants it: DocumentSnapshot or b_2).
     */
    @SuppressWarnings("unchecked")
    public <T extends DocumentSnapshot> n8.v_2<T> get() {
        n8.v_2<T> task = new n8.v_2<>();
        com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD.execute(
                () -> task.x((T) new b_2(firestore, path, firestore.db.read(path))));
        return task;
    }

    /**
     * The source is ignored and the read always comes from the in-memory database, unlike
     * Firestore, where Source.CACHE reads only the local cache and Source.SERVER only the backend.
     */
    public <T extends DocumentSnapshot> n8.v_2<T> get(Source source) {
        return get();
    }

    // ---- writes ----

    public n8.v_2<Void> set(Object data) {
        return set(data, null);
    }

    public n8.v_2<Void> set(Object data, SetOptions options) {
        boolean merge = options != null && options.merge;
        return commit(new MemoryDatabase.Write(path, MemoryDatabase.SET, documentData(data), merge,
                merge ? options.fieldMask : null, false));
    }

    public n8.v_2<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            fields.put(e.getKey(), Values.normalize(e.getValue()));
        }
        return commit(new MemoryDatabase.Write(path, MemoryDatabase.UPDATE, fields, true, null, true));
    }

    public n8.v_2<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // A trailing field name with no value is dropped here, unlike Firestore, which throws
        // IllegalArgumentException when field names and values do not pair up.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put(moreFieldsAndValues[i].toString(), moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    public n8.v_2<Void> delete() {
        return commit(new MemoryDatabase.Write(path, MemoryDatabase.DELETE, null, false, null, false));
    }

    /**
     * The write is applied at once and the returned task is already complete, unlike Firestore,
     * whose write task completes only when the backend acknowledges the write.
     */
    private n8.v_2<Void> commit(MemoryDatabase.Write write) {
        try {
            firestore.db.commit(Collections.singletonList(write));
            return com.google.android.gms.tasks.Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return com.google.android.gms.tasks.Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> documentData(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Object normalized = Values.normalize(data);
        if (!(normalized instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data.getClass());
        }
        return (Map<String, Object>) normalized;
    }

    // ---- listeners ----

    public store.ListenerHandle addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, listener);
    }

    public store.ListenerHandle addSnapshotListener(Executor executor, EventListener<DocumentSnapshot> listener) {
        return firestore.db.watch(path, executor, null, listener);
    }

    public store.ListenerHandle addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return firestore.db.watch(path, com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, activity, listener);
    }

    // ---- the same members under the short names callers also use ----

    /** addSnapshotListener(activity, listener) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public store.ListenerHandle a(Activity activity, app.events.FirestoreEventListener<b_2> listener) {
        return addSnapshotListener(activity, (EventListener) listener);
    }

    /** addSnapshotListener(listener) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public store.ListenerHandle b(app.events.FirestoreEventListener<b_2> listener) {
        return addSnapshotListener((EventListener) listener);
    }

    /** collection(path) */
    public store.CollectionRef d(String collectionPath) {
        return collection(collectionPath);
    }

    /** delete() */
    public n8.v_2<Void> e() {
        return delete();
    }

    /** get() */
    public <T extends DocumentSnapshot> n8.v_2<T> g() {
        return get();
    }

    /** getId() */
    public String h() {
        return getId();
    }

    /** getId under the name DeepLinkResultHandler uses. */
    public String getItemId() {
        return getId();
    }

    /** getParent() */
    public store.CollectionRef i() {
        return getParent();
    }

    /** getPath() */
    public String j() {
        return getPath();
    }

    /** set(data, options) */
    public n8.v_2<Void> l(Object data, SetOptions options) {
        return set(data, options);
    }

    /** update(field, value) */
    public n8.v_2<Void> m(String field, Object value) {
        return update(field, value);
    }

    /** getId(), under the names some callers give it. */
    public String getIdentifier() {
        return getId();
    }

    public String getProductId() {
        return getId();
    }

    public String getKey() {
        return getId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentReference(" + path + ")";
    }
}
