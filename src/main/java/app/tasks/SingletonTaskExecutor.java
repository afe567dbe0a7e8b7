/*
 * Provides one process-wide task executor that forwards running tasks, main-thread checks and
 * main-thread posting to a replaceable delegate, which starts as a DefaultTaskExecutor.
 * getInstance creates the instance lazily, and the static executor looks it up again on every
 * call.
 */
package app.tasks;

import java.util.concurrent.Executor;

public class SingletonTaskExecutor extends TaskExecutor {

    /**
     * Volatile so that the unlocked null check in getInstance sees an instance fully constructed
     * by another thread.
     */
    public static volatile SingletonTaskExecutor sInstance;
    public TaskExecutor mDelegate = new DefaultTaskExecutor();
    public static final Executor executor;

    public SingletonTaskExecutor() {
        super(0);
    }

    public static SingletonTaskExecutor getInstance(){
        if (sInstance != null){
            return sInstance;
        }
        synchronized (SingletonTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new SingletonTaskExecutor();
            }
        }
        return sInstance;
    }

    static {
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Reads mDelegate on each call, so a replaced delegate applies to tasks submitted
                // later.
                SingletonTaskExecutor.getInstance().mDelegate.execute2(command);
            }
        };
    }

    @Override
    public void execute2(Runnable runnable) {
        mDelegate.execute2(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    // Not implemented by this executor.
    @Override
    public boolean matchesChar(char c) {
        throw new AbstractMethodError();
    }
}
