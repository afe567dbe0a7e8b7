// Stand-in for Firebase Firestore's FirestoreClient (obfuscated): d(mutations) commits them to the in-memory database.
package ac;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.MemoryDatabase;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    private final MemoryDatabase db;
    /** The sync engine (none here: the database is local). */
    public e0_2 f;

    public p_2(MemoryDatabase db) {
        this.db = db;
    }

    /** write(mutations): applies them together. */
    public n8.v_2<Void> d(List<mutation.Mutation> mutations) {
        List<MemoryDatabase.Write> writes = new ArrayList<>();
        for (mutation.Mutation m : mutations) {
            writes.add(m.write);
        }
        try {
            db.commit(writes);
            return com.google.android.gms.tasks.Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return com.google.android.gms.tasks.Tasks.forException(e);
        }
    }
}
