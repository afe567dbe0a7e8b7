// Stand-in for Firebase Crashlytics' non-fatal recording task: writes a report of one throwable.
package crashreport;

public final class ExceptionTask implements Runnable {
    private final CrashReporter reporter;
    private final long timestamp;
    private final Throwable throwable;
    private final Thread thread;

    public ExceptionTask(CrashReporter reporter, long timestamp, Throwable throwable, Thread thread) {
        this.reporter = reporter;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        reporter.recordNonFatal(timestamp, throwable, thread);
    }
}
