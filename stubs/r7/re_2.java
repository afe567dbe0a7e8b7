// Stand-in for Firebase Auth's backend request base (obfuscated): the app, the user and the callbacks it reports to.
package r7;

import com.google.firebase.auth.FirebaseAuth;

public abstract class re_2 {
    public qa.d_2 app;
    public ya.r_2 user;
    public Object callback;
    public Object extraCallback;

    public re_2 b(Object callback) {
        this.callback = callback;
        return this;
    }

    public re_2 c(Object callback) {
        this.extraCallback = callback;
        return this;
    }

    public re_2 d(qa.d_2 app) {
        this.app = app;
        return this;
    }

    public re_2 e(ya.r_2 user) {
        this.user = user;
        return this;
    }

    /** Performs the request against the stand-in user store; the value completes the task. */
    public abstract Object run(FirebaseAuth auth);
}
