// Stand-in for datatransport's SynchronizationGuard (obfuscated name): runs a critical section (a_2.l) under the store's lock.
package u5;

public interface b_2 {
    <T> T a(a_2<T> criticalSection);

    interface a_2<T> {
        T l();
    }
}
