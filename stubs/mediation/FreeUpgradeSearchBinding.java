// Stand-in for Google Mobile Ads' native ad mapper (mediation UnifiedNativeAdMapper) under a short package: the asset fields a custom event fills, and the click/impression hooks it overrides.
package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;

public abstract class FreeUpgradeSearchBinding {
    public String title;
    public String subtitle;
    public String brand;
    public Double price;
    public String currency;
    public String url;
    public String sku;
    public List<?> images;
    public Object icon;
    public Float aspectRatio;
    public Bundle extras = new Bundle();
    public boolean customClickHandling;
    public boolean videoOverlay;
    public View imageView;

    /** The ad view was clicked; the SDK's own handling does nothing more. */
    public void onClick(View view) {
    }

    /** The ad was shown; the SDK's own handling records nothing more. */
    public void recordImpression() {
    }
}
