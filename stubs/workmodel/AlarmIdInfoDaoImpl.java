// Stand-in for WorkManager's SystemIdInfoDao_Impl: reads and writes SystemIdInfo through the copied Room
// helpers (db.cache.CachedStatement for queries, db.cache.StatementHolder for writes).
package workmodel;

import android.database.Cursor;

import db.cache.CachedStatement;
import db.cache.StatementHolder;

public final class AlarmIdInfoDaoImpl {
    private final k1.d_2 database;
    private final StatementHolder insertStatement;
    private final StatementHolder removeStatement;

    public AlarmIdInfoDaoImpl(k1.d_2 database) {
        this.database = database;
        this.insertStatement = new StatementHolder(database) {
            @Override
            public String createSql() { return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)"; }
        };
        this.removeStatement = new StatementHolder(database) {
            @Override
            public String createSql() { return "DELETE FROM SystemIdInfo where work_spec_id=?"; }
        };
    }

    public AlarmIdInfo findByWorkSpecId(String workSpecId) {
        CachedStatement query = CachedStatement.obtain("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1);
        if (workSpecId == null) query.bindNull(1);
        else query.bindString(1, workSpecId);
        try (Cursor cursor = database.query(query)) {
            return cursor.moveToFirst() ? new AlarmIdInfo(cursor.getString(0), cursor.getInt(1)) : null;
        } finally {
            query.release();
        }
    }

    /**
     * Room's generated insert and delete run inside a database transaction; here these two writes
     * execute the bound statement directly, with no transaction.
     */
    public void insert(AlarmIdInfo info) {
        o1.f_2 statement = insertStatement.acquire();
        try {
            statement.bindString(1, info.workSpecId);
            statement.bindLong(2, info.alarmId);
            statement.executeInsert();
        } finally {
            insertStatement.releaseStatement(statement);
        }
    }

    public void removeSystemIdInfo(String workSpecId) {
        o1.f_2 statement = removeStatement.acquire();
        try {
            statement.bindString(1, workSpecId);
            statement.executeUpdateDelete();
        } finally {
            removeStatement.releaseStatement(statement);
        }
    }
}
