package app.work;

import app.common.ButtonListeners;

import java.util.HashMap;
import java.util.Map;

import app.logtags.LogTags;

/**
 * Holds a scheduler, a ButtonListeners instance and a map from string keys to runnables. The
 * constructor stores only the first two, and the map starts empty for each instance.
 */
public class DelayedWorkTracker {
    public static final String TAG = LogTags.create("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final ButtonListeners bodyHtml;
    /**
     * Created empty per instance and not filled by the constructor.
     */
    public final Map<String, Runnable> pendingWork = new HashMap<>();

    public DelayedWorkTracker(Scheduler scheduler, ButtonListeners buttonListeners) {
        this.scheduler = scheduler;
        this.bodyHtml = buttonListeners;
    }
}
