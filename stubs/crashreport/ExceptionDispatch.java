// Stand-in for Firebase Crashlytics' dispatch of a non-fatal: queues the exception task behind what is already queued.
package crashreport;

public final class ExceptionDispatch implements Runnable {
    private final TaskExecutor executor;
    private final ExceptionTask task;

    public ExceptionDispatch(TaskExecutor executor, ExceptionTask task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        executor.submit(task);
    }
}
