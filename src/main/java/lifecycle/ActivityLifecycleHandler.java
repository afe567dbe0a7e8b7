/*
 * Tracks the front activity in a shared static field of the application class. The field is set on
 * create as well as on resume, so it already holds the activity before its first resume.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalvaza.tordera.TordeRaApplication;

/**
 * Keeps TordeRaApplication.currentActivity pointing at the activity in front: set when an activity
 * is created or resumed, cleared when that same activity is destroyed.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final TordeRaApplication application;

    public ActivityLifecycleHandler(TordeRaApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        TordeRaApplication.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        TordeRaApplication.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the activity still recorded is cleared, so destroying a screen that another one has
        // already replaced leaves the newer one in place.
        if (TordeRaApplication.currentActivity == activity) {
            TordeRaApplication.currentActivity = null;
        }
    }
}
