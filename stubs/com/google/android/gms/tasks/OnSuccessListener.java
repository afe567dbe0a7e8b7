// Stand-in for Play services Tasks' OnSuccessListener (twins: n8.f_2, tasks.OnSuccessListener, tasks.SuccessListener).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
