// Stand-in for Play services Tasks' TaskExecutors (twins: n8.k_2, tasks.TaskExecutors/MainExecutors/TaskRunners/CallbackExecutors).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
    /** Posts to the main looper, as the real one does (Robolectric runs it when the looper idles). */
    public static final Executor MAIN_THREAD =
            command -> new Handler(Looper.getMainLooper()).post(command);

    protected TaskExecutors() {
    }
}
