// Stand-in for Firebase In-App Messaging's click-logging listener (obfuscated): logs the click once the installation id is known.
package wc;

public class w_2 implements n8.f_2<String> {
    public final n0_2 a;
    public final ad.h_2 b;

    public w_2(n0_2 metrics, ad.h_2 message) {
        a = metrics;
        b = message;
    }

    @Override
    public void a(String installationId) {
        a.c(b, "fiam_action", true);
    }
}
