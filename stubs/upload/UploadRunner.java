// Stand-in for datatransport's Uploader under its real-ish name (the uploader itself is s5.g_2, which extends this):
// scheduler = the work scheduler that retries uploads.
package upload;

public abstract class UploadRunner {
    public interface WorkScheduler {
        void schedule(transport.TransportTarget context, int attemptNumber);
    }

    public final WorkScheduler scheduler;

    protected UploadRunner(WorkScheduler scheduler) { this.scheduler = scheduler; }
}
