// Stand-in for Play services Tasks' TaskCompletionSource (twin: n8.j_2): completes the task it holds.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    /** The task this source completes (field `a` of the obfuscated twin). */
    public final n8.v_2<TResult> a = new n8.v_2<>();

    public TaskCompletionSource() {
    }

    public n8.v_2<TResult> getTask() {
        return a;
    }

    public void setResult(TResult result) {
        if (!a.setResultInternal(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return a.setResultInternal(result);
    }

    public void setException(Exception e) {
        if (!a.setExceptionInternal(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        return a.setExceptionInternal(e);
    }
}
