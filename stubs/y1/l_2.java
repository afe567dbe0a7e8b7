// Stand-in for WorkManager's PeriodicWorkRequest (obfuscated name y1.l_2) and its Builder (a_2). As in WorkManager,
// an interval below 15 minutes is raised to 15 minutes.
package y1;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class l_2 extends p_2 {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;

    l_2(UUID id, WorkSpec spec, Set<String> tags) { super(id, spec, tags); }

    public static final class a_2 extends p_2.a_2 {
        public a_2(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            b.intervalDuration = Math.max(unit.toMillis(repeatInterval), MIN_PERIODIC_INTERVAL_MILLIS);
        }

        @Override
        protected l_2 buildInternal() { return new l_2(id, b, tags()); }
    }
}
