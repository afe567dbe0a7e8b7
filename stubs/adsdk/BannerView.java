// Stand-in for Google Mobile Ads' AdView: every load ends in NO_FILL, reported to the ad listener; nothing is shown.
package adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.e_2;

public class BannerView extends FrameLayout {
    private x5.a_2 adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(x5.a_2 adListener) {
        this.adListener = adListener;
    }

    public void loadRequest(AdRequestOptions request) {
        // Reported on the main thread whether or not the view is attached (View.post would wait for a window).
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.d(e_2.noFill());
            }
        });
    }
}
