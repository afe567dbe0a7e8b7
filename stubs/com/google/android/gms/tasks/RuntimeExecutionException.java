// Stand-in for Play services Tasks' RuntimeExecutionException: wraps a failed task's exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
