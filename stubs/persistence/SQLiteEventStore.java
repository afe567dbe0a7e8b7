// Stand-in for datatransport's SQLiteEventStore under its real name (the store itself is t5.j_2, which extends this):
// Function, PROTOBUF_ENCODING, tryWithCursor.
package persistence;

import android.database.Cursor;

public abstract class SQLiteEventStore {
    public static final datatransport.Encoding PROTOBUF_ENCODING = new l5.b_2("proto");

    public interface Function {
        Object apply(Object input);
    }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
