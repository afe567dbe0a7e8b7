// Stand-in for WorkManager's IdGenerator: the copied AlarmScheduler locks on this class while it hands out alarm ids.
package workutil;

public final class IdAllocator {
    private IdAllocator() {}
}
