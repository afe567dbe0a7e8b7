// Stand-in for Google Mobile Ads' FullScreenContentCallback (obfuscated name x5.g_2): a dismissed, b failed to show, c shown.
package x5;

import com.google.android.gms.ads.a_2;

public abstract class g_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
