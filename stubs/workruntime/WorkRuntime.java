// Stand-in for WorkManager's WorkManagerImpl (obfuscated twin: z1.j_2, the one instance made): keeps the enqueued
// work, schedules each run through the copied app.alarm.AlarmScheduler (an AlarmManager alarm that starts
// SystemAlarmService when the delay is met), checks the work's constraints through the copied trackers
// (constraints.TaggedHolder / ConstraintTracker) and runs the worker when they hold, waiting for a tracker
// change when they do not. Constrained work runs inside ConstraintTrackingWorker, as WorkManager does.
package workruntime;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.alarm.AlarmScheduler;
import constraints.ConstraintTracker;
import constraints.NetworkState;
import constraints.TaggedHolder;
import d2.ConstraintListener;
import futures.ResultFuture;
import k2.TaskExecutorImpl;
import worklogging.WorkLogger;
import workmodel.AlarmIdInfo;

public abstract class WorkRuntime extends y1.o_2 {
    private static final String TAG = WorkLogger.createTag("WorkManagerImpl");
    static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30_000L;
    static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;

    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED }

    /** One enqueued work spec. */
    static final class Entry {
        final WorkSpec spec;
        final Set<String> tags;
        final String uniqueName;
        State state = State.ENQUEUED;
        boolean due;
        ListenableWorker worker;

        Entry(WorkSpec spec, Set<String> tags, String uniqueName) {
            this.spec = spec;
            this.tags = tags;
            this.uniqueName = uniqueName;
        }
    }

    /** The application context. */
    public final Context a;
    public final WorkDatabase database;
    public final TaskExecutorImpl taskExecutor = new TaskExecutorImpl();
    /**
     * Workers share a fixed pool of two threads, while WorkManager's default executor sizes its
     * pool from the processor count, between two and four threads.
     */
    private final ExecutorService workerExecutor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "WM.worker");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Enqueued work lives only in this map, so it is lost with the process and finished entries
     * stay in it. WorkManager keeps work specs in its database and prunes finished ones.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private boolean listening;

    protected WorkRuntime(Context context) {
        this.a = context;
        this.database = new WorkDatabase(context);
    }

    // ---- WorkManager API ----

    @Override
    public void b(y1.p_2 request) {
        enqueue(request, null);
    }

    @Override
    public void f(String uniqueWorkName) {
        for (Entry entry : active(uniqueWorkName)) cancel(entry);
    }

    @Override
    public void g(String uniqueWorkName, int existingPeriodicWorkPolicy, y1.l_2 request) {
        if (existingPeriodicWorkPolicy == 2 && !active(uniqueWorkName).isEmpty()) return;
        f(uniqueWorkName);
        enqueue(request, uniqueWorkName);
    }

    public void cancelWorkById(UUID id) {
        Entry entry;
        synchronized (this) {
            entry = entries.get(id.toString());
        }
        if (entry != null && isActive(entry)) cancel(entry);
    }

    /** The state of the work with this id, or null if none was enqueued. */
    public synchronized State getState(UUID id) {
        Entry entry = entries.get(id.toString());
        return entry == null ? null : entry.state;
    }

    /** The ids of the work enqueued under a unique name. */
    public synchronized List<UUID> getWorkIdsForUniqueWork(String uniqueWorkName) {
        List<UUID> ids = new ArrayList<>();
        for (Entry entry : entries.values()) {
            if (uniqueWorkName.equals(entry.uniqueName)) ids.add(UUID.fromString(entry.spec.id));
        }
        return ids;
    }

    // ---- scheduling ----

    private void enqueue(y1.p_2 request, String uniqueName) {
        Entry entry = new Entry(request.getWorkSpec(), new HashSet<>(request.getTags()), uniqueName);
        synchronized (this) {
            entries.put(entry.spec.id, entry);
        }
        WorkLogger.get().debug(TAG, "Enqueued " + entry.spec + " (" + entry.spec.workerClassName + ")");
        schedule(entry, entry.spec.initialDelay);
    }

    private void schedule(Entry entry, long delayMillis) {
        synchronized (this) {
            entry.due = false;
        }
        if (delayMillis <= 0) {
            // A zero or negative delay checks constraints and starts the work on the caller's
            // thread. WorkManager's enqueue hands the work to its background task executor and
            // returns at once.
            onDelayMet(entry.spec.id);
        } else {
            // Every delay goes through an AlarmManager alarm, while WorkManager on API 23 and
            // above schedules through JobScheduler.
            AlarmScheduler.setAlarm(a, this, entry.spec.id, System.currentTimeMillis() + delayMillis);
        }
    }

    /** The delay of a work spec is over (SystemAlarmService got its alarm): run it once its constraints hold. */
    public void onDelayMet(String workSpecId) {
        Entry entry;
        synchronized (this) {
            entry = entries.get(workSpecId);
            if (entry == null || entry.state != State.ENQUEUED) return;
            entry.due = true;
        }
        tryRun(entry);
    }

    private void tryRun(Entry entry) {
        y1.b_2 constraints = entry.spec.j;
        if (constraints.hasConstraints()) {
            ensureListening();
            if (!constraintsMet(constraints)) {
                WorkLogger.get().debug(TAG, "Constraints not met for " + entry.spec + ": " + constraints);
                return;
            }
        }
        synchronized (this) {
            if (entry.state != State.ENQUEUED || !entry.due) return;
            entry.state = State.RUNNING;
            entry.due = false;
        }
        start(entry);
    }

    private void start(Entry entry) {
        WorkSpec spec = entry.spec;
        WorkerParameters params = new WorkerParameters(UUID.fromString(spec.id), spec.e, entry.tags, spec.runAttemptCount,
                workerExecutor, this::setForegroundAsync);
        ListenableWorker worker;
        try {
            worker = spec.j.hasConstraints()
                    ? new ConstraintTrackingWorker(a, params, this, spec)
                    : createWorker(spec.workerClassName, params);
        } catch (Exception e) {
            WorkLogger.get().error(TAG, "Could not create worker " + spec.workerClassName, e);
            finish(entry, ListenableWorker.Result.failure());
            return;
        }
        synchronized (this) {
            entry.worker = worker;
        }
        WorkLogger.get().debug(TAG, "Starting " + spec + " (" + spec.workerClassName + ")");
        // ListenableWorker.startWork is called on the main thread.
        taskExecutor.getMainThreadExecutor().execute(() -> {
            na.c_2<ListenableWorker.Result> future;
            try {
                future = worker.startWork();
            } catch (Throwable t) {
                WorkLogger.get().error(TAG, "startWork failed for " + spec, t);
                finish(entry, ListenableWorker.Result.failure());
                return;
            }
            future.addListener(() -> {
                ListenableWorker.Result result;
                try {
                    result = future.get();
                } catch (Exception e) {
                    WorkLogger.get().error(TAG, spec + " failed", e);
                    result = ListenableWorker.Result.failure();
                }
                finish(entry, result == null ? ListenableWorker.Result.failure() : result);
            }, taskExecutor.backgroundExecutor);
        });
    }

    public ListenableWorker createWorker(String className, WorkerParameters params) throws Exception {
        Class<? extends ListenableWorker> type = Class.forName(className).asSubclass(ListenableWorker.class);
        return type.getConstructor(Context.class, WorkerParameters.class).newInstance(a, params);
    }

    private void finish(Entry entry, ListenableWorker.Result result) {
        long delay;
        synchronized (this) {
            entry.worker = null;
            if (entry.state != State.RUNNING) return;
            WorkLogger.get().info(TAG, "Worker result " + result + " for " + entry.spec);
            if (result instanceof ListenableWorker.Result.Retry) {
                entry.spec.runAttemptCount++;
                entry.state = State.ENQUEUED;
                // Retry always backs off exponentially from 30 s, whatever policy the request set:
                // attempt 1 waits 30,000 ms and attempt 2 waits 60,000 ms. Attempt 11 would wait
                // 30,720,000 ms and is capped at 18,000,000 ms.
                delay = Math.min(MAX_BACKOFF_MILLIS, DEFAULT_BACKOFF_DELAY_MILLIS << Math.min(20, entry.spec.runAttemptCount - 1));
            } else if (entry.spec.isPeriodic()) {
                entry.spec.runAttemptCount = 0;
                entry.state = State.ENQUEUED;
                // No flex window is applied to the next period, unlike WorkManager.
                delay = entry.spec.intervalDuration;
            } else {
                entry.state = result instanceof ListenableWorker.Result.Success ? State.SUCCEEDED : State.FAILED;
                delay = -1;
            }
        }
        if (delay >= 0) schedule(entry, delay);
        else forgetAlarm(entry.spec.id);
    }

    private void cancel(Entry entry) {
        ListenableWorker worker;
        synchronized (this) {
            entry.state = State.CANCELLED;
            worker = entry.worker;
            entry.worker = null;
        }
        WorkLogger.get().debug(TAG, "Cancelled " + entry.spec);
        if (worker != null) worker.stop();
        forgetAlarm(entry.spec.id);
    }

    private void forgetAlarm(String workSpecId) {
        AlarmIdInfo info = database.systemIdInfoDao().findByWorkSpecId(workSpecId);
        if (info != null) {
            AlarmScheduler.cancelAlarm(a, workSpecId, info.alarmId);
            database.systemIdInfoDao().removeSystemIdInfo(workSpecId);
        }
    }

    /** The active work enqueued under a unique name. */
    private synchronized List<Entry> active(String uniqueWorkName) {
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries.values()) {
            if (uniqueWorkName.equals(entry.uniqueName) && isActive(entry)) found.add(entry);
        }
        return found;
    }

    private static boolean isActive(Entry entry) {
        return entry.state == State.ENQUEUED || entry.state == State.RUNNING;
    }

    // ---- constraints ----

    private void ensureListening() {
        TaggedHolder holder = TaggedHolder.getInstance(a, taskExecutor);
        synchronized (this) {
            if (listening) return;
            listening = true;
        }
        ConstraintListener<Object> listener = value -> onConstraintsChanged();
        for (Object tracker : new Object[] {holder.first, holder.second, holder.third, holder.fourth}) {
            track((ConstraintTracker<Object>) tracker, listener);
        }
    }

    /** ConstraintTracker.addListener, which the copied tracker leaves out: the first listener starts tracking. */
    private static void track(ConstraintTracker<Object> tracker, ConstraintListener<Object> listener) {
        synchronized (tracker.lock) {
            if (tracker.listeners.add(listener) && tracker.listeners.size() == 1) {
                tracker.value = tracker.getValue();
                tracker.startTracking();
            }
        }
    }

    /** Whether the trackers' current values satisfy these constraints. */
    public boolean constraintsMet(y1.b_2 constraints) {
        TaggedHolder holder = TaggedHolder.getInstance(a, taskExecutor);
        // Only charging, battery-not-low and network type are checked, so the third tracker is
        // listened to but never read. WorkManager also applies the storage-not-low and device-idle
        // constraints.
        if (constraints.requiresCharging && !Boolean.TRUE.equals(current((ConstraintTracker<?>) holder.first))) return false;
        if (constraints.requiresBatteryNotLow && !Boolean.TRUE.equals(current((ConstraintTracker<?>) holder.second))) return false;
        NetworkType type = constraints.requiredNetworkType;
        if (type == NetworkType.NOT_REQUIRED) return true;
        NetworkState network = (NetworkState) current((ConstraintTracker<?>) holder.fourth);
        if (network == null || !network.isConnected) return false;
        switch (type) {
            case UNMETERED: return !network.isMetered;
            case METERED: return network.isMetered;
            case NOT_ROAMING: return network.isNotRoaming;
            default: return true;
        }
    }

    private static Object current(ConstraintTracker<?> tracker) {
        synchronized (tracker.lock) {
            return tracker.listeners.isEmpty() ? tracker.getValue() : tracker.value;
        }
    }

    private void onConstraintsChanged() {
        List<Entry> waiting = new ArrayList<>();
        List<ConstraintTrackingWorker> running = new ArrayList<>();
        synchronized (this) {
            for (Entry entry : entries.values()) {
                if (entry.state == State.ENQUEUED && entry.due) waiting.add(entry);
                if (entry.state == State.RUNNING && entry.worker instanceof ConstraintTrackingWorker) {
                    running.add((ConstraintTrackingWorker) entry.worker);
                }
            }
        }
        for (ConstraintTrackingWorker worker : running) worker.onConstraintsChanged();
        for (Entry entry : waiting) tryRun(entry);
    }

    // ---- foreground ----

    private na.c_2<Void> setForegroundAsync(UUID id, y1.d_2 info) {
        // The notification is only posted and the future completes at once, while WorkManager's
        // setForegroundAsync also moves the work into a foreground service.
        NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(info.getNotificationId(), info.getNotification());
        ResultFuture<Void> done = ResultFuture.create();
        done.set(null);
        return done;
    }

    protected void shutdown() {
        workerExecutor.shutdownNow();
        taskExecutor.backgroundExecutor.shutdownNow();
        database.close();
    }
}
