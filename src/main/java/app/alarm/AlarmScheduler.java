/*
 * Schedules exact wall-clock wakeup alarms for work specs and cancels them, keying each alarm's
 * PendingIntent by an integer alarm id stored per work spec id. setAlarm looks the id up first. A
 * known id is cancelled and rescheduled in place. An unknown spec gets a fresh id from a persisted
 * counter, has the pair saved, and is then scheduled. cancelAlarm and scheduleAlarm rebuild the
 * same service intent from the context and work spec id, so a PendingIntent matches only when both
 * the alarm id and that intent agree.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import workmodel.AlarmIdInfo;
import workmodel.AlarmIdInfoDaoImpl;
import workmodel.KeyValueDao;
import workmodel.KeyValueDaoImpl;
import workmodel.KeyValueEntry;

import workutil.IdAllocator;

import worklogging.WorkLogger;

import workruntime.WorkRuntime;

public class AlarmScheduler {

    public static final String logTag = WorkLogger.createTag("Alarms");

    public static void cancelAlarm(
            Context context,
            String workSpecId,
            int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags;
        // FLAG_IMMUTABLE exists only from API 23. FLAG_NO_CREATE makes getService return null
        // instead of creating a PendingIntent when none matches, so nothing is cancelled for an
        // alarm that was never set.
        if (Build.VERSION.SDK_INT >= 23)
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE;
        else
            flags = PendingIntent.FLAG_NO_CREATE;
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                flags);
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.get().debug(logTag, String.format(
                    "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                    workSpecId,
                    alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(
            Context context,
            WorkRuntime workManager,
            String workSpecId,
            long triggerAt) {
        WorkDatabase workDatabase = workManager.database;
        AlarmIdInfoDaoImpl workSpecDao = (AlarmIdInfoDaoImpl) workDatabase.systemIdInfoDao();
        AlarmIdInfo alarmInfo = workSpecDao.findByWorkSpecId(workSpecId);
        if (alarmInfo != null) {
            // Reusing the stored id keeps the request code unchanged, so the new alarm replaces
            // the old PendingIntent rather than adding a second one.
            cancelAlarm(context, workSpecId, alarmInfo.alarmId);
            scheduleAlarm(context, workSpecId, alarmInfo.alarmId, triggerAt);
        } else {
            int alarmId;
            // Take the next alarm id from the stored counter, wrapping back to 0 at Integer.MAX_VALUE.
            synchronized (IdAllocator.class) {
                // The transaction makes reading and advancing the counter commit together, and the
                // class lock keeps two callers in this process from reading the same value. An
                // absent counter yields id 0 and stores 1; a stored 41 yields 41 and stores 42.
                workDatabase.beginTransaction();
                try {
                    Long storedId = ((KeyValueDaoImpl) workDatabase.preferenceDao()).getLong("next_alarm_manager_id");
                    if (storedId != null) {
                        // intValue keeps only the low 32 bits of the stored long.
                        alarmId = storedId.intValue();
                    } else {
                        alarmId = 0;
                    }
                    int nextId = alarmId != Integer.MAX_VALUE ? alarmId + 1 : 0;
                    KeyValueDao keyValueDao = workDatabase.preferenceDao();
                    KeyValueEntry entry = new KeyValueEntry("next_alarm_manager_id", nextId);
                    ((KeyValueDaoImpl) keyValueDao).insert(entry);
                    // Without this mark, endTransaction rolls the counter write back.
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
            }
            AlarmIdInfo alarmIdInfo = new AlarmIdInfo(workSpecId, alarmId);
            // Saving the mapping lets the next setAlarm for this spec take the reuse branch above.
            workSpecDao.insert(alarmIdInfo);
            scheduleAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void scheduleAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags;
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras
        // with those of the new intent.
        if (Build.VERSION.SDK_INT >= 23)
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        else
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.a_2.b(context, workSpecId),
                flags);
        if (alarmManager != null) {
            // setExact is used from API 19, where set became inexact. triggerAt is in epoch
            // milliseconds because of RTC_WAKEUP, and no alarm is set when the AlarmManager is
            // unavailable.
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
        }
    }
}
