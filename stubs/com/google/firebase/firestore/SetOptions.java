// Stand-in for Firebase Firestore's SetOptions (twins: yb.s_2, firestore.FirestoreSetOptions, store.WriteOptions): overwrite or merge.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SetOptions {
    /** True when the write merges into the document instead of replacing it. */
    public final boolean merge;
    /** With merge: the only fields written (null = every field given). */
    public final List<String> fieldMask;

    protected SetOptions(boolean merge, List<String> fieldMask) {
        this.merge = merge;
        this.fieldMask = fieldMask == null ? null : Collections.unmodifiableList(new ArrayList<>(fieldMask));
    }

    public static yb.s_2 merge() {
        return yb.s_2.d;
    }

    public static yb.s_2 mergeFields(String... fields) {
        return new yb.s_2(true, Arrays.asList(fields));
    }

    public static yb.s_2 mergeFields(List<String> fields) {
        return new yb.s_2(true, fields);
    }
}
