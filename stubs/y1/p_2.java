// Stand-in for WorkManager's WorkRequest (obfuscated name y1.p_2) and its Builder (a_2: b = the work spec,
// c = the tags, d = setConstraints, e = setInitialDelay, a = build).
package y1;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class p_2 {
    private final UUID id;
    private final WorkSpec spec;
    private final Set<String> tags;

    protected p_2(UUID id, WorkSpec spec, Set<String> tags) {
        this.id = id;
        this.spec = spec;
        this.tags = tags;
    }

    public UUID getId() { return id; }

    public WorkSpec getWorkSpec() { return spec; }

    public Set<String> getTags() { return tags; }

    public abstract static class a_2 {
        public UUID id = UUID.randomUUID();
        public WorkSpec b;
        public final Set<String> c = new HashSet<>();

        protected a_2(Class<? extends ListenableWorker> workerClass) {
            this.b = new WorkSpec(id.toString(), workerClass.getName());
            c.add(workerClass.getName());
        }

        /** setConstraints */
        public a_2 d(b_2 constraints) {
            b.j = constraints;
            return this;
        }

        /** setInitialDelay */
        public a_2 e(long duration, TimeUnit unit) {
            b.initialDelay = unit.toMillis(duration);
            return this;
        }

        protected abstract p_2 buildInternal();

        /** build: the request, then a fresh id and spec copy for the next build. */
        public p_2 a() {
            p_2 request = buildInternal();
            id = UUID.randomUUID();
            b = b.copy(id.toString());
            return request;
        }

        protected Set<String> tags() { return Collections.unmodifiableSet(new HashSet<>(c)); }
    }
}
