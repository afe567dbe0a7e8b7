// Stand-in for Firebase Analytics' AnalyticsConnector (obfuscated; f = registerAnalyticsConnectorListener).
package ua;

public interface a_2 {
    a_3 f(String origin, b_2 listener);

    /** AnalyticsConnectorHandle: a() = registerEventNames. */
    interface a_3 {
        void a(java.util.Set<String> eventNames);
    }

    /** AnalyticsConnectorListener */
    interface b_2 {
        void onMessageTriggered(int id, android.os.Bundle extras);
    }
}
