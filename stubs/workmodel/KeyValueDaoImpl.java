// Stand-in for WorkManager's PreferenceDao_Impl, through the copied Room helpers.
package workmodel;

import android.database.Cursor;

import db.cache.CachedStatement;
import db.cache.StatementHolder;

public final class KeyValueDaoImpl implements KeyValueDao {
    private final k1.d_2 database;
    private final StatementHolder insertStatement;

    public KeyValueDaoImpl(k1.d_2 database) {
        this.database = database;
        this.insertStatement = new StatementHolder(database) {
            @Override
            public String createSql() { return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"; }
        };
    }

    @Override
    public Long getLong(String key) {
        CachedStatement query = CachedStatement.obtain("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        try (Cursor cursor = database.query(query)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } finally {
            query.release();
        }
    }

    /**
     * Room's generated insert wraps this write in a transaction, while this stub executes the
     * bound statement directly.
     */
    @Override
    public void insert(KeyValueEntry entry) {
        o1.f_2 statement = insertStatement.acquire();
        try {
            statement.bindString(1, entry.key);
            if (entry.value == null) statement.bindNull(2);
            else statement.bindLong(2, entry.value);
            statement.executeInsert();
        } finally {
            insertStatement.releaseStatement(statement);
        }
    }
}
