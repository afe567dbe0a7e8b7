// Stand-in for AndroidX arch-core's DefaultTaskExecutor: a disk-IO thread pool and the main looper.
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultTaskExecutor extends TaskExecutor {
    private final ExecutorService diskIO = Executors.newFixedThreadPool(4);
    private volatile Handler mainHandler;

    public DefaultTaskExecutor() { super(0); }

    @Override
    public void execute2(Runnable runnable) { diskIO.execute(runnable); }

    @Override
    public boolean isMainThread() { return Looper.getMainLooper().getThread() == Thread.currentThread(); }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /** Not part of this executor: R8 merged another class's method into the copied base, as SingletonTaskExecutor shows. */
    @Override
    public boolean matchesChar(char c) { throw new AbstractMethodError(); }
}
