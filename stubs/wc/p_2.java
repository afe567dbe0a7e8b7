// Stand-in for Firebase In-App Messaging's DisplayCallbacksImpl (obfuscated): f = metrics logger, h = the message.
package wc;

public class p_2 {
    public final n0_2 f;
    public final ad.h_2 h;

    public p_2(n0_2 metrics, ad.h_2 message) {
        f = metrics;
        h = message;
    }
}
