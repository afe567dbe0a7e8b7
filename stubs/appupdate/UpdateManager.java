// Stand-in for Play Core's AppUpdateManager: no update is ever available, so no flow shows anything.
package appupdate;

import android.app.Activity;
import android.content.Context;

public class UpdateManager {
    public final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** Completes at once: availability 1 (no update), install status 0 (unknown). */
    public fa.l_2<UpdateInfo> getAppUpdateInfo() {
        fa.l_2<UpdateInfo> task = new fa.l_2<>();
        task.f(new UpdateInfo(context.getPackageName(), 1, 0));
        return task;
    }

    /** Starts nothing: there is no update to install. */
    public boolean startUpdateFlow(UpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }

    /** completeUpdate(): nothing was downloaded. */
    public fa.l_2<Void> launchUpdate() {
        fa.l_2<Void> task = new fa.l_2<>();
        task.f(null);
        return task;
    }
}
