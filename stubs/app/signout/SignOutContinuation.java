// Stand-in for FirebaseUI's sign-out continuation: surfaces a failure of the sign-out tasks.
package app.signout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class SignOutContinuation implements Continuation {
    public final com.firebase.ui.auth.a_2 authUi;

    public SignOutContinuation(com.firebase.ui.auth.a_2 authUi, int kind) {
        this.authUi = authUi;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    }
}
