// Stand-in for WorkManager's WorkSpec: what to run and when. The code sets e (input data) and j (constraints)
// through a request builder's field b.
package androidx.work.impl.model;

import androidx.work.Data;

public final class WorkSpec {
    public String id;
    public final String workerClassName;
    public Data e = Data.EMPTY;
    public y1.b_2 j = y1.b_2.i;
    public long initialDelay;
    /** 0 for one-time work. */
    public long intervalDuration;
    public int runAttemptCount;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public boolean isPeriodic() { return intervalDuration != 0; }

    /** A copy under a new id, as each built request gets its own spec. */
    public WorkSpec copy(String newId) {
        WorkSpec spec = new WorkSpec(newId, workerClassName);
        spec.e = e;
        spec.j = j;
        spec.initialDelay = initialDelay;
        spec.intervalDuration = intervalDuration;
        return spec;
    }

    @Override
    public String toString() { return "{WorkSpec: " + id + "}"; }
}
