// Stand-in for AndroidX SQLite's FrameworkSQLiteProgram under the name the copied app.database classes use (one type with o1.e_2).
package app.database;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgram extends o1.e_2 {
    public SqliteProgram(SQLiteProgram delegate) { super(delegate); }
}
