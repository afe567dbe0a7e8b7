// Stand-in for androidx.core's NotificationManagerCompat (twin: core.app.b_2; field b is the framework NotificationManager): posts, cancels and makes channels.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    public final Context a;
    public final NotificationManager b;

    public NotificationManagerCompat(Context context) {
        a = context;
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        b.notify(null, id, notification);
    }

    public void notify(String tag, int id, Notification notification) {
        b.notify(tag, id, notification);
    }

    public void cancel(int id) {
        b.cancel(null, id);
    }

    public boolean areNotificationsEnabled() {
        return b.areNotificationsEnabled();
    }

    public void createNotificationChannel(c0.k_2 channel) {
        b.createNotificationChannel(channel.toChannel());
    }

    /** Side channels served Android 4.4 and older only; a task sent here does nothing. */
    public void pushSideChannelQueue(CancelTask task) {
    }

    /** A cancel request for the side channel. */
    public static class CancelTask {
        public final String packageName;
        public final int id;
        public final String tag;

        public CancelTask(String packageName, int id, String tag) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
        }
    }
}
