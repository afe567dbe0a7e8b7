// Stand-in for Firebase In-App Messaging's CampaignAnalytics proto (obfuscated; K/J set the event type / render error, m = bytes).
package lc;

import java.nio.charset.StandardCharsets;

public class a_2 extends we.y_2 {
    public String campaignId;
    public Object event;

    public static void K(lc.a_2 analytics, com.google.firebase.inappmessaging.g_2 eventType) {
        analytics.event = eventType;
    }

    public static void J(lc.a_2 analytics, com.google.firebase.inappmessaging.b_2 renderError) {
        analytics.event = renderError;
    }

    /** toByteArray() */
    public byte[] m() {
        return (campaignId + ":" + event).getBytes(StandardCharsets.UTF_8);
    }
}
