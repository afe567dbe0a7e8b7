// Stand-in for WorkManager's StorageNotLowTracker (R8 gave it the name ImpressionSuppression in this package):
// true unless the device reports low storage.
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import k2.TaskExecutor;

public class ImpressionSuppression extends BroadcastReceiverConstraintTracker<Boolean> {
    public ImpressionSuppression(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** From the sticky storage broadcast; no broadcast means storage is fine. */
    @Override
    public Boolean getValue() {
        Intent intent = appContext.registerReceiver(null, getIntentFilter());
        return intent == null || intent.getAction() == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) setValue(false);
        else if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) setValue(true);
    }
}
