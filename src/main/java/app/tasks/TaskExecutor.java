package app.tasks;

public abstract class TaskExecutor {
    public TaskExecutor(int i) {}

    public abstract void execute2(Runnable runnable);

    public abstract boolean isMainThread();

    // Grows by half plus one, at least to the next power of two covering the minimum; clamps on overflow.
    public static int growCapacity(int oldCapacity, int minCapacity) {
        // Example: old 10 gives 16; with min 40, highestOneBit(39) is 32, so 64. A negative sum
        // means int overflow.
        int i = oldCapacity + (oldCapacity >> 1) + 1;
        if (i < minCapacity) {
            int s = Integer.highestOneBit(minCapacity - 1);
            i = s + s;
        }
        if (i < 0) {
            i = 2147483647;
        }
        return i;
    }

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean matchesChar(char c);
}
