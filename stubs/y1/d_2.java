// Stand-in for WorkManager's ForegroundInfo (obfuscated name y1.d_2): the notification a worker runs in the foreground with.
package y1;

import android.app.Notification;

public final class d_2 {
    private final int notificationId;
    private final Notification notification;

    public d_2(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public int getNotificationId() { return notificationId; }

    public Notification getNotification() { return notification; }
}
