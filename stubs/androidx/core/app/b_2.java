// Stand-in for androidx.core's NotificationManagerCompat under its obfuscated name (extends it): a() is areNotificationsEnabled.
package androidx.core.app;

import android.content.Context;

public class b_2 extends NotificationManagerCompat {
    public b_2(Context context) {
        super(context);
    }

    public boolean a() {
        return areNotificationsEnabled();
    }
}
