// Stand-in for Google Mobile Ads' InterstitialAd: every load ends in NO_FILL, so no interstitial is ever made or shown.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

import adsdk.AdRequestOptions;

public abstract class Interstitial {
    public static void load(Context context, String adUnitId, AdRequestOptions request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailedToLoad(e_2.noFill()));
    }

    public abstract void setImmersiveMode(boolean immersive);

    public abstract void setFullScreenCallback(x5.g_2 callback);

    public abstract void show(Activity activity);
}
