// Stand-in for Firebase Firestore's DocumentSnapshot (obfuscated twin: b_2, the one made): a document's data at one moment.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    private final Map<String, Object> data;

    protected DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public com.google.firebase.firestore.a_2 getReference() {
        return com.google.firebase.firestore.a_2.of(path, firestore);
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return Values.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && Values.hasField(data, Values.segments(field));
    }

    public Object get(String field) {
        return Values.copy(field(field));
    }

    public Object get(FieldPath field) {
        return data == null ? null : Values.copy(Values.getField(data, field.segments));
    }

    public <T> T get(String field, Class<T> valueType) {
        return ClassMapper.convert(field(field), valueType, getReference());
    }

    public String getString(String field) {
        return (String) castField(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) castField(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = (Number) castField(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) castField(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public qa.i_2 getTimestamp(String field) {
        return (qa.i_2) castField(field, Timestamp.class);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public com.google.firebase.firestore.a_2 getDocumentReference(String field) {
        return (com.google.firebase.firestore.a_2) castField(field, DocumentReference.class);
    }

    public Blob getBlob(String field) {
        return (Blob) castField(field, Blob.class);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : ClassMapper.convert(data, valueType, getReference());
    }

    /** How server timestamps not yet set read (all are set at once here). */
    public enum a_2 {
        NONE,
        ESTIMATE,
        PREVIOUS
    }

    // ---- the same members under the short names callers also use ----

    /** exists() */
    public boolean b() {
        return exists();
    }

    /** get(field) */
    public Object c(String field) {
        return get(field);
    }

    /** getDouble(field) */
    public Double h(String field) {
        return getDouble(field);
    }

    /** getData() */
    public Map<String, Object> e() {
        return getData();
    }

    /** getId() */
    public String i() {
        return getId();
    }

    /** getLong(field) */
    public Long k(String field) {
        return getLong(field);
    }

    /** getReference() */
    public com.google.firebase.firestore.a_2 l() {
        return getReference();
    }

    /** getTimestamp(field) */
    public qa.i_2 n(String field) {
        return getTimestamp(field);
    }

    /** getTimestamp(field, behavior) */
    public qa.i_2 o(String field, a_2 behavior) {
        // The behavior is ignored here; in Firestore it chooses whether a pending server timestamp
        // reads as null, as a local estimate or as the previous value.
        return getTimestamp(field);
    }

    /** get(field, type) */
    public <T> T p(String field, Class<T> valueType) {
        return get(field, valueType);
    }

    /** toObject(type) */
    public <T> T q(Class<T> valueType) {
        return toObject(valueType);
    }

    private Object castField(String field, Class<?> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return v;
    }

    /** The stored value of a field (ClassMapper and get copy what they hand out). */
    private Object field(String field) {
        return data == null ? null : Values.getField(data, Values.segments(field));
    }

    @Override
    public boolean equals(Object o) {
        // Snapshots match here on path and data alone, unlike Firestore, which also compares the
        // database instance and the snapshot metadata.
        return o instanceof DocumentSnapshot && ((DocumentSnapshot) o).path.equals(path)
                && java.util.Objects.equals(((DocumentSnapshot) o).data, data);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + path + ", data=" + data + "}";
    }
}
