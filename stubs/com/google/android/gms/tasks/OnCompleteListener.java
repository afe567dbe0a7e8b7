// Stand-in for Play services Tasks' OnCompleteListener (twins: n8.d_2 and the tasks.* complete listeners).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
