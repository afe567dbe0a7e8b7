// Stand-in for WorkManager's CommandHandler (obfuscated name): b = createDelayMetIntent.
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static final String ACTION_DELAY_MET = "ACTION_DELAY_MET";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    public static Intent b(Context context, String workSpecId) {
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction(ACTION_DELAY_MET);
        intent.putExtra(KEY_WORKSPEC_ID, workSpecId);
        return intent;
    }

    private a_2() {}
}
