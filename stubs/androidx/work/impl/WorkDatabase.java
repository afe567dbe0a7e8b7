// Stand-in for WorkManager's WorkDatabase: the alarm ids (SystemIdInfo) and preferences (Preference) tables the
// copied app.alarm.AlarmScheduler reads and writes.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import workmodel.AlarmIdInfoDaoImpl;
import workmodel.KeyValueDao;
import workmodel.KeyValueDaoImpl;

public class WorkDatabase extends k1.d_2 {
    private final AlarmIdInfoDaoImpl systemIdInfoDao = new AlarmIdInfoDaoImpl(this);
    private final KeyValueDaoImpl preferenceDao = new KeyValueDaoImpl(this);

    public WorkDatabase(Context context) {
        super(context, "androidx.work.workdb", 1);
    }

    /**
     * Only these two tables are created; the WorkManager database, built with Room, also holds
     * work specs, tags, dependencies and more.
     */
    @Override
    protected void createAllTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
    }

    public AlarmIdInfoDaoImpl systemIdInfoDao() { return systemIdInfoDao; }

    public KeyValueDao preferenceDao() { return preferenceDao; }
}
