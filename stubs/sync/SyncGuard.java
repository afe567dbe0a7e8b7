// Stand-in for datatransport's SynchronizationGuard under the copied name sync.SyncGuard: its CriticalSection (execute = u5.b_2.a_2.l).
package sync;

public final class SyncGuard {
    public interface Section<T> extends u5.b_2.a_2<T> {
        T execute();

        @Override
        default T l() {
            return execute();
        }
    }

    private SyncGuard() {}
}
