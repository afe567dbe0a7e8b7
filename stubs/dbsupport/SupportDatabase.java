// Stand-in for AndroidX SQLite's SupportSQLiteDatabase (implemented by the copied app.database.SqliteDatabaseWrapper).
package dbsupport;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {}
