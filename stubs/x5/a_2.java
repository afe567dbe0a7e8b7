// Stand-in for Google Mobile Ads' AdListener (obfuscated name x5.a_2): c closed, d failed to load, e impression, f loaded, j opened, r0 clicked.
package x5;

import com.google.android.gms.ads.e_2;

public abstract class a_2 {
    public void c() {
    }

    public void d(e_2 loadAdError) {
    }

    public void e() {
    }

    public void f() {
    }

    public void j() {
    }

    public void r0() {
    }
}
