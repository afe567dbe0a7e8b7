package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import dbsupport.SupportQuery;

/**
 * Cursor factory producing instances of {@link SQLiteCursor} after binding
 * the query's arguments.
 */
public class QueryCursorFactory implements SQLiteDatabase.CursorFactory {

    /**
     * The callback this factory provides SQL programs for.
     */
    public final SupportQuery callback;

    /**
     * Creates a new cursor factory.
     *
     * @param wrapper The owning database wrapper (not used).
     * @param query The query whose arguments are bound to each program.
     */
    public QueryCursorFactory(SqliteDatabaseWrapper wrapper, SupportQuery query) {
        // The wrapper argument is not stored. Only the query is kept, and its arguments are bound
        // to every program this factory sees.
        this.callback = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db,
                            SQLiteCursorDriver masterQuery, String editTable,
                            SQLiteQuery query) {
        // Each new program is bound before the cursor wraps it, so a repeated call binds the same
        // arguments again.
        callback.bindTo(new SqliteProgram(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
