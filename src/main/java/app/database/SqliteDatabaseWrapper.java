package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.appcompat.widget.b0_2;

import java.io.IOException;

import dbsupport.SupportDatabase;
import dbsupport.SupportQuery;

/**
 * Implementation of the {@link SupportDatabase} interface wrapping the calls to
 * {@link SQLiteDatabase}.
 */
public class SqliteDatabaseWrapper implements SupportDatabase {
    
    /**
     * An empty array of bind arguments.
     */
    public static final String[] EMPTY_ARGS = new String[0];

    /**
     * The database being wrapped.
     */
    public final SQLiteDatabase database;

    /**
     * Creates a new wrapper for database calls.
     *
     * @param database The database to wrap.
     */
    public SqliteDatabaseWrapper(final SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

	public Cursor rawQuery(String sql) {
		return query(new b0_2(sql));
	}

    public Cursor query(final SupportQuery supportQuery) {
        // The framework receives no bind arguments of its own. The factory binds supportQuery's
        // arguments onto each compiled query, and null means no edit table is given.
        return database.rawQueryWithFactory(
                new SQLiteDatabase.CursorFactory() {
                    @Override
                    public Cursor newCursor(SQLiteDatabase db,
                                            SQLiteCursorDriver masterQuery, String editTable,
                                            SQLiteQuery query) {
                        // Binding comes before the cursor is built, so the query the cursor later
                        // runs carries these values.
                        supportQuery.bindTo(new SqliteProgram(query));
                        return new SQLiteCursor(masterQuery, editTable, query);
                    }
                }, supportQuery.getSql(), EMPTY_ARGS, null);
    }
}
