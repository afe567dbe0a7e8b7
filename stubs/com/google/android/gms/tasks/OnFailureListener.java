// Stand-in for Play services Tasks' OnFailureListener (twins: n8.e_2, tasks.OnFailureListener, tasks.FailureListener).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
