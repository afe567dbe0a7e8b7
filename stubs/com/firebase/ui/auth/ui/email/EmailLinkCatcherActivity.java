// Stand-in for FirebaseUI's EmailLinkCatcherActivity: a plain helper activity.
package com.firebase.ui.auth.ui.email;

public class EmailLinkCatcherActivity extends com.firebase.ui.auth.ui.HelperActivityBase {
    public static int v = 106;

    /** Runs an error-recovery step of the flow. */
    public void h0(Runnable action) {
        action.run();
    }
}
