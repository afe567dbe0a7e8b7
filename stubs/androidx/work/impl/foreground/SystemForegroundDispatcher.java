// Stand-in for WorkManager's SystemForegroundDispatcher: its action and extra names (k = its log tag).
package androidx.work.impl.foreground;

public final class SystemForegroundDispatcher {
    public static final String k = worklogging.WorkLogger.createTag("SystemFgDispatcher");
    public static final String ACTION_CANCEL_WORK = "ACTION_CANCEL_WORK";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    private SystemForegroundDispatcher() {}
}
