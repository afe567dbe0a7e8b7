// Stand-in for Firebase Crashlytics' log-writing task: adds one line to the session log.
package crashreport;

public final class LogTask implements Runnable {
    private final CrashReporter reporter;
    private final long sessionTime;
    private final String message;

    public LogTask(CrashReporter reporter, long sessionTime, String message) {
        this.reporter = reporter;
        this.sessionTime = sessionTime;
        this.message = message;
    }

    @Override
    public void run() {
        reporter.writeToLog(sessionTime, message);
    }
}
