// Stand-in for AndroidX SQLite's FrameworkSQLiteProgram (obfuscated name; subclassed by the copied app.database.SqliteProgram twin): binds values to a framework program.
package o1;

import android.database.sqlite.SQLiteProgram;

public class e_2 implements n1.c_2 {
    public final SQLiteProgram a;

    public e_2(SQLiteProgram delegate) { this.a = delegate; }

    public void bindNull(int index) { a.bindNull(index); }

    public void bindLong(int index, long value) { a.bindLong(index, value); }

    public void bindDouble(int index, double value) { a.bindDouble(index, value); }

    public void bindString(int index, String value) { a.bindString(index, value); }

    public void bindBlob(int index, byte[] value) { a.bindBlob(index, value); }

    @Override
    public void close() { a.close(); }
}
