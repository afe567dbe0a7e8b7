// Stand-in for FirebaseUI's sign-out continuation after disabling Google auto sign-in: a failure is logged and ignored.
package app.signout;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DisableTaskContinuation implements Continuation {
    public static final DisableTaskContinuation INSTANCE = new DisableTaskContinuation();

    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            Log.w("AuthUI", "Could not disable auto-sign in, maybe there are no SmartLock accounts available?", task.getException());
        }
        return null;
    }
}
