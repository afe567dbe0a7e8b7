// Stand-in for Firebase Crashlytics' CrashlyticsCore: when the session started and its controller.
package crashreport;

public final class Session {
    public final long startTime;
    public final CrashReporter reporter;

    public Session(long startTime, CrashReporter reporter) {
        this.startTime = startTime;
        this.reporter = reporter;
    }
}
