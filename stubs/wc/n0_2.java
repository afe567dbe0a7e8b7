// Stand-in for Firebase In-App Messaging's MetricsLoggerClient (obfuscated): logs engagement events of a message.
package wc;

import android.util.Log;

import java.util.HashMap;

public class n0_2 {
    /** Dismiss type to analytics event type. */
    public static final HashMap<com.google.firebase.inappmessaging.e_2.b_2, com.google.firebase.inappmessaging.g_2> g = new HashMap<>();
    /** Error reason to analytics render error. */
    public static final HashMap<com.google.firebase.inappmessaging.e_2.a_2, com.google.firebase.inappmessaging.b_2> h = new HashMap<>();

    static {
        g.put(com.google.firebase.inappmessaging.e_2.b_2.AUTO, com.google.firebase.inappmessaging.g_2.AUTO_DISMISS_EVENT_TYPE);
        g.put(com.google.firebase.inappmessaging.e_2.b_2.CLICK, com.google.firebase.inappmessaging.g_2.CLICK_EVENT_TYPE);
        g.put(com.google.firebase.inappmessaging.e_2.b_2.SWIPE, com.google.firebase.inappmessaging.g_2.DISMISS_EVENT_TYPE);
        g.put(com.google.firebase.inappmessaging.e_2.b_2.UNKNOWN_DISMISS_TYPE, com.google.firebase.inappmessaging.g_2.DISMISS_EVENT_TYPE);
        for (com.google.firebase.inappmessaging.e_2.a_2 reason : com.google.firebase.inappmessaging.e_2.a_2.values()) {
            h.put(reason, com.google.firebase.inappmessaging.b_2.valueOf(reason.name()));
        }
    }

    /** Engagement transport. */
    public b_2 a;
    /** Installations. */
    public final com.google.firebase.installations.FirebaseInstallations c = com.google.firebase.installations.FirebaseInstallations.getInstance();
    /** The app's listeners. */
    public final j_2 f = new j_2();

    /** A campaign analytics builder for a message and installation. */
    public we.y_2.a_2 a(ad.h_2 message, String installationId) {
        lc.a_2 analytics = new lc.a_2();
        analytics.campaignId = message.b.c;
        return new we.y_2.a_2(analytics);
    }

    /** Logs a Firebase Analytics event for a message. */
    public void c(ad.h_2 message, String event, boolean fromUser) {
        Log.i("FIAM.MetricsLogger", event + " " + message.b.c);
    }

    /** The engagement metrics transport (a datatransport Transport in the SDK). */
    public interface b_2 {
    }
}
