// Stand-in for AndroidX SQLite's FrameworkSQLiteStatement under its obfuscated name (one type with the copied app.database.SqliteStatementWrapper).
package o1;

import android.database.sqlite.SQLiteStatement;

public class f_2 extends app.database.SqliteStatementWrapper {
    public f_2(SQLiteStatement statement) { super(statement); }

    public long executeInsert() { return statement.executeInsert(); }
}
