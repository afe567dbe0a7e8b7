// Stand-in for a FirebaseUI e-mail-link recovery step: finishes the catcher activity.
package authflow;

public class EmailLinkAction implements Runnable {
    public final com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity a;
    public final int b;

    public EmailLinkAction(com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity activity, int kind) {
        a = activity;
        b = kind;
    }

    @Override
    public void run() {
        a.finish();
    }
}
