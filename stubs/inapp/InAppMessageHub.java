// Stand-in for Firebase In-App Messaging's FirebaseInAppMessaging: records the app's listeners; no campaign is ever displayed here.
package inapp;

public class InAppMessageHub {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static InAppMessageHub instance;

    /** The listeners the app added. */
    public final wc.j_2 listeners = new wc.j_2();

    public static synchronized InAppMessageHub getInstance() {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new InAppMessageHub();
        }
        return instance;
    }

    public void addImpressionListener(lc.o_2 listener) {
        listeners.addImpressionListener(listener);
    }

    public void addClickListener(lc.m_2 listener) {
        listeners.addClickListener(listener);
    }

    public void addDismissListener(lc.n_2 listener) {
        listeners.addDismissListener(listener);
    }

    public void addDisplayErrorListener(com.google.firebase.inappmessaging.f_2 listener) {
        listeners.addDisplayErrorListener(listener);
    }
}
