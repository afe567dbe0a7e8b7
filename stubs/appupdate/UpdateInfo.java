// Stand-in for Play Core's AppUpdateInfo: availability (1 none, 2 available) and install status (11 downloaded).
package appupdate;

import android.app.PendingIntent;

public class UpdateInfo {
    public final String packageName;
    public final int availability;
    public final int installStatus;

    public UpdateInfo(String packageName, int availability, int installStatus) {
        this.packageName = packageName;
        this.availability = availability;
        this.installStatus = installStatus;
    }

    /** The intent that starts an update of the given type; none, as no update is offered. */
    public PendingIntent intentFor(UpdateOptions options) {
        return null;
    }
}
