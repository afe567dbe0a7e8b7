// Stand-in for Firebase Firestore's SetOptions, twin named store.WriteOptions (fields.WriteOptions' callers import this one): both names merge.
package store;

public class WriteOptions extends com.google.firebase.firestore.SetOptions {
    public static final WriteOptions MERGE = new WriteOptions();
    public static final WriteOptions defaults = MERGE;

    protected WriteOptions() {
        super(true, null);
    }
}
