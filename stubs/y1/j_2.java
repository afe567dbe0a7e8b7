// Stand-in for WorkManager's OneTimeWorkRequest (obfuscated name y1.j_2) and its Builder (a_2).
package y1;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

public final class j_2 extends p_2 {
    j_2(UUID id, WorkSpec spec, Set<String> tags) { super(id, spec, tags); }

    public static final class a_2 extends p_2.a_2 {
        public a_2(Class<? extends ListenableWorker> workerClass) { super(workerClass); }

        @Override
        protected j_2 buildInternal() { return new j_2(id, b, tags()); }
    }
}
