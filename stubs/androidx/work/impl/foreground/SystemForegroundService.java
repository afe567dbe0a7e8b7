// Stand-in for WorkManager's SystemForegroundService: handles the cancel action of a foreground worker's notification.
package androidx.work.impl.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

public class SystemForegroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the cancel action is handled, and the service stops after every command; the
        // WorkManager service hands each command to its dispatcher, which also starts and updates
        // foreground notifications.
        if (intent != null && SystemForegroundDispatcher.ACTION_CANCEL_WORK.equals(intent.getAction())) {
            String id = intent.getStringExtra(SystemForegroundDispatcher.KEY_WORKSPEC_ID);
            if (id != null) z1.j_2.h(this).cancelWorkById(UUID.fromString(id));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
