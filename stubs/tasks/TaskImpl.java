// Stand-in for Play services Tasks' task implementation, twin named tasks.TaskImpl: the listener adders by the callers' names.
package tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class TaskImpl<TResult> extends n8.i_2<TResult> {
    protected TaskImpl() {
    }

    /** addOnSuccessListener(Executor, OnSuccessListener) */
    public n8.v_2<TResult> addListener(Executor executor, com.google.android.gms.tasks.OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(executor, listener);
    }

    /** addOnCompleteListener(Activity, OnCompleteListener) */
    public n8.v_2<TResult> addListener(Activity activity, com.google.android.gms.tasks.OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(activity, listener);
    }

    /** addOnCompleteListener(OnCompleteListener) */
    public n8.v_2<TResult> addListener(com.google.android.gms.tasks.OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
