// Stand-in for WorkManager's BatteryChargingTracker: whether the device is charging, from the battery broadcasts.
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import k2.TaskExecutor;

public class BatteryChargingTracker extends BroadcastReceiverConstraintTracker<Boolean> {
    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** From the sticky ACTION_BATTERY_CHANGED: charging or full. */
    @Override
    public Boolean getValue() {
        Intent status = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) return false;
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // Below API 23, WorkManager listens for power connected and disconnected instead. This
        // stub uses the API 23 charging actions on every level.
        filter.addAction(BatteryManager.ACTION_CHARGING);
        filter.addAction(BatteryManager.ACTION_DISCHARGING);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BatteryManager.ACTION_CHARGING.equals(action)) setValue(true);
        else if (BatteryManager.ACTION_DISCHARGING.equals(action)) setValue(false);
    }
}
