// Stand-in for WorkManager's Logger (twins: y1.Logger, app.logtags.LogTags): tags prefixed "WM-", lines to android.util.Log.
package worklogging;

import android.util.Log;

public class WorkLogger {
    private static final int MAX_TAG_LENGTH = 23;
    private static final WorkLogger INSTANCE = new WorkLogger();

    protected WorkLogger() {}

    public static WorkLogger get() { return INSTANCE; }

    /** Logger.tagWithPrefix */
    public static String createTag(String tag) {
        StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH).append("WM-");
        sb.append(tag.length() >= MAX_TAG_LENGTH - 3 ? tag.substring(0, MAX_TAG_LENGTH - 3) : tag);
        return sb.toString();
    }

    public void debug(String tag, String message, Throwable... throwables) { log(Log.DEBUG, tag, message, throwables); }

    public void info(String tag, String message, Throwable... throwables) { log(Log.INFO, tag, message, throwables); }

    public void warning(String tag, String message, Throwable... throwables) { log(Log.WARN, tag, message, throwables); }

    public void error(String tag, String message, Throwable... throwables) { log(Log.ERROR, tag, message, throwables); }

    /**
     * Every priority is written to logcat here, while WorkManager's Logcat logger drops lines
     * below its configured minimum level, INFO by default.
     */
    private static void log(int priority, String tag, String message, Throwable[] throwables) {
        if (throwables != null && throwables.length > 0) message += "\n" + Log.getStackTraceString(throwables[0]);
        Log.println(priority, tag, message);
    }
}
