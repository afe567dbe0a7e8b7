// Stand-in for a Firebase Firestore internal (bc.g0_2, SQLitePersistence): its database, target cache and the Persistence calls its copied code makes.
package bc;

public class g0_2 {
    public android.database.sqlite.SQLiteDatabase k;
    public m0_2 d;

    public LocalStoreParts.MutationQueue c(zb.e_2 user) {
        throw new UnsupportedOperationException("No SQLite persistence in the in-memory Firestore");
    }

    public LocalStoreParts.ReferenceDelegate d() {
        throw new UnsupportedOperationException("No SQLite persistence in the in-memory Firestore");
    }

    public void i(String action, Runnable operation) {
        operation.run();
    }
}
