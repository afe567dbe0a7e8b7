// Stand-in for a Firebase Firestore internal (bc.h0_2): binds query arguments as a cursor factory.
package bc;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Binds args[i] to slot i + 1: Numbers as longs (2.7 becomes 2), other non-nulls as strings.
 */
public class h0_2 implements SQLiteDatabase.CursorFactory {
    private final Object[] args;

    public h0_2(Object[] args) {
        this.args = args;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                query.bindNull(i + 1);
            } else if (arg instanceof Number) {
                query.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                query.bindString(i + 1, arg.toString());
            }
        }
        return new SQLiteCursor(driver, editTable, query);
    }
}
