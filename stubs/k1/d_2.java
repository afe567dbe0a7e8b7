// Stand-in for Room's RoomDatabase (obfuscated name k1.d_2): one SQLite database opened through a framework
// open helper and used through the copied app.database.SqliteDatabaseWrapper.
package k1;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.SqliteDatabaseWrapper;
import dbsupport.SupportQuery;

public abstract class d_2 {
    private final SQLiteOpenHelper helper;
    private SqliteDatabaseWrapper wrapper;

    protected d_2(Context context, String name, int version) {
        this.helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) { createAllTables(db); }

            // On a version change this stub only creates the tables again; Room instead runs the
            // registered migrations and throws IllegalStateException when none fits and
            // destructive migration is not allowed.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { createAllTables(db); }
        };
    }

    protected abstract void createAllTables(SQLiteDatabase db);

    public synchronized SqliteDatabaseWrapper getOpenHelperDatabase() {
        if (wrapper == null) wrapper = new SqliteDatabaseWrapper(helper.getWritableDatabase());
        return wrapper;
    }

    /** assertNotMainThread: main-thread queries are allowed here, as in WorkManager's test database. */
    public void a() {}

    /** compileStatement */
    public o1.f_2 d(String sql) {
        a();
        return new o1.f_2(getOpenHelperDatabase().database.compileStatement(sql));
    }

    public Cursor query(SupportQuery query) {
        a();
        return getOpenHelperDatabase().query(query);
    }

    public void beginTransaction() { getOpenHelperDatabase().database.beginTransaction(); }

    public void setTransactionSuccessful() { getOpenHelperDatabase().database.setTransactionSuccessful(); }

    public void endTransaction() { getOpenHelperDatabase().database.endTransaction(); }

    public synchronized void close() {
        if (wrapper != null) wrapper.database.close();
        wrapper = null;
    }
}
