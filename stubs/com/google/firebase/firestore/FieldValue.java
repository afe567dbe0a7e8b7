// Stand-in for Firebase Firestore's FieldValue (twins: yb.k_2, firestore.FieldValue/FieldValues/FirestoreIncrement, store.FieldOps): write-time operations.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A sentinel put into written data; the database applies it to the field it stands in. */
public class FieldValue {
    /**
     * One FieldValue class with an int kind tag stands for every operation, where the Firebase SDK
     * uses a separate subclass for each; equals and hashCode compare the kind and operand.
     */
    static final int DELETE_KIND = 0;
    static final int SERVER_TIMESTAMP_KIND = 1;
    static final int INCREMENT_KIND = 2;
    static final int ARRAY_UNION_KIND = 3;
    static final int ARRAY_REMOVE_KIND = 4;

    final int kind;
    final Object operand;

    FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    /** For the twins: an operation like the one given. */
    protected FieldValue(FieldValue like) {
        this(like.kind, like.operand);
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE_KIND, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP_KIND, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT_KIND, l);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(INCREMENT_KIND, d);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION_KIND, elementList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(ARRAY_REMOVE_KIND, elementList(elements));
    }

    /**
     * Each element goes through Values.normalize as soon as the operation is made, unlike the
     * Firebase SDK, which keeps the elements as given.
     */
    private static List<Object> elementList(Object[] elements) {
        List<Object> out = new ArrayList<>();
        for (Object e : Arrays.asList(elements)) {
            out.add(Values.normalize(e));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldValue && ((FieldValue) o).kind == kind
                && java.util.Objects.equals(((FieldValue) o).operand, operand);
    }

    @Override
    public int hashCode() {
        return kind * 31 + (operand == null ? 0 : operand.hashCode());
    }
}
