// Stand-in for Play services Tasks' task implementation (the obfuscated zzw): the one concrete task class; every twin is its supertype.
package n8;

public final class v_2<TResult> extends tasks.TaskHandleImpl<TResult> {
    public v_2() {
    }

    /** Fails the task (setException). */
    public void w(Exception e) {
        if (!setExceptionInternal(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task (setResult). */
    public void x(TResult result) {
        if (!setResultInternal(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** trySetResult */
    public boolean z(TResult result) {
        return setResultInternal(result);
    }
}
