// Stand-in for Google Mobile Ads' MobileAds: initialization completes at once with no mediation adapters.
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class AdsInitializer {
    public static RequestConfig configuration;

    private AdsInitializer() {
    }

    public static void initialize(Context context, a6.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(Collections::emptyMap));
    }

    public static void applyConfiguration(RequestConfig requestConfiguration) {
        configuration = requestConfiguration;
    }
}
