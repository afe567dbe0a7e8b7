// Stand-in for Google Mobile Ads' NativeAdView: a frame that records the asset views and the ad bound to it
// (b = its internal delegate, none in the stand-in).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.n9_2;

import nativead.ItemPayload;

public class NativeAdView extends FrameLayout {
    public n9_2 b;
    public View mediaView;
    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;
    public View priceView;
    public View storeView;
    public View starRatingView;
    public View advertiserView;
    public ItemPayload nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    /**
     * The ad is only stored here, whereas Google Mobile Ads also registers it with the view for
     * click and impression tracking.
     */
    public void setNativeAd(ItemPayload ad) {
        nativeAd = ad;
    }
}
