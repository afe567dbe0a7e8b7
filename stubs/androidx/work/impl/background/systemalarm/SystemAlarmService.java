// Stand-in for WorkManager's SystemAlarmService: the service the work alarms start; a met delay lets the work run.
package androidx.work.impl.background.systemalarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemAlarmService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && a_2.ACTION_DELAY_MET.equals(intent.getAction())) {
            String workSpecId = intent.getStringExtra(a_2.KEY_WORKSPEC_ID);
            if (workSpecId != null) z1.j_2.h(this).onDelayMet(workSpecId);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
