// Stand-in for WorkManager's BroadcastReceiverConstraintTracker: a copied ConstraintTracker fed by a broadcast receiver.
package constraints;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import k2.TaskExecutor;

public abstract class BroadcastReceiverConstraintTracker<T> extends ConstraintTracker<T> {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) onBroadcastReceive(context, intent);
        }
    };

    public BroadcastReceiverConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceive(Context context, Intent intent);

    @Override
    public void startTracking() { appContext.registerReceiver(receiver, getIntentFilter()); }

    @Override
    public void stopTracking() { appContext.unregisterReceiver(receiver); }
}
