package ads.mapper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.b0_2;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.rd_2;

import logging.MediationLog;

import mediation.FreeUpgradeSearchBinding;

import app.bundle.ImpressionSuppression;

import java.util.ArrayList;

import app.nativeads.AdLog;
import app.nativeads.ImpressionErrorListener;
import app.nativeads.ImpressionResponseListener;
import app.nativeads.ProductCard;

import browser.TabIntent;

import http.TextRequest;

import network.RequestQueueHolder;

import formats.AdImage;

/**
 * Maps the ad service's native ad into the format expected by Google Play services' custom event mechanism.
 */
public class NativeAdMapper extends FreeUpgradeSearchBinding {

    /**
     * Source of every field copied below; onClick and recordImpression read its click and
     * impression data later.
     */
    public final ProductCard nativeAd;
    /**
     * Cast to b0_2 in onClick, so it must be of that type or clicks throw ClassCastException.
     */
    public final ImpressionSuppression listener;

    public NativeAdMapper(ProductCard nativeAd, ImpressionSuppression listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
        videoOverlay = false;
        customClickHandling = false;

        // Set title
        title = nativeAd.title;
        
        // Set subtitle
        subtitle = nativeAd.subtitle;

        // Set brand
        brand = nativeAd.brand;

        // Set price
        price = nativeAd.price;
        currency = nativeAd.currency;
                
        // Set URL
        url = nativeAd.url;      
        
        // Set SKU
        sku = nativeAd.sku;
        
        // Set the image and scale
        ArrayList<AdImage> imageList = new ArrayList<AdImage>();
        // The image list always holds exactly this one image.
        DrawableImage image = new DrawableImage(nativeAd.imageDrawable, nativeAd.imageUri, 1.0d);
        imageList.add(image);
        images = imageList;

        // Only overwritten when the ad has a ratio, so otherwise the inherited value stays.
        if (nativeAd.getAspectRatio() != null) {
            aspectRatio = nativeAd.getAspectRatio();
        }

        // Set the icon
        icon = new DrawableImage(nativeAd.thumbnailDrawable, nativeAd.thumbnailUri, 1.0d);

        // Set the extras
        extras = new Bundle();

        // Native ad has no custom click behavior
        customClickHandling = false;

        // Disable overlay for video ad images
        videoOverlay = false;

        // Handed over as is and may be null.
        imageView = nativeAd.imageView;
    }

    /**
     * Called when the native ad view is clicked. Reports the click to the listener and opens the ad's target.
     */
    @Override
    public void onClick(final View view) {
        AdLog.info("Mapper.handleClick: " + view.getId());
        b0_2 adListener = (b0_2) listener;
        MediationLog.debug("Custom event adapter called onAdOpened.");
        ((rd_2) adListener.c).x((CustomEventAdapter) adListener.b);
        // Only the "external" code makes the second call; "internal", other codes and null skip
        // it.
        if ("external".equals(nativeAd.code)) {
        	MediationLog.debug("Custom event adapter called onAdLeftApplication.");
        	((rd_2) adListener.c).r((CustomEventAdapter) adListener.b);
        }
        AdLog.info("AdOndNativeAd.handleClick: " + view.getId() + " " + view.getTag());
        try {
            // A view without id opens its own target, if the ad has one
            if (view.getId() == -1 && nativeAd.linkUri != null) {
                new TabIntent.Builder().build().open(view.getContext(), nativeAd.linkUri);
            } else if (nativeAd.shareUri != null) {
                String code = nativeAd.code;
                // A null code counts like "internal" and opens through TabIntent. Any other
                // non-null code goes to an ACTION_VIEW intent.
                if (code != null && !code.equals("internal")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, nativeAd.shareUri);
                    view.getContext().startActivity(intent);
                } else {
                    new TabIntent.Builder().build().open(view.getContext(), nativeAd.shareUri);
                }
            }
        } catch (ActivityNotFoundException e) {
            AdLog.error(e.getMessage(), e);
        }
    }

    /**
     * Called when the native ad view is displayed on screen. Sends the impression request unless another mode
     * than the API one is set.
     */
    @Override
    public void recordImpression() {
        AdLog.info("Mapper.recordImpression");
        AdLog.info("LanraVelNativeAd.recordImpression");
        // With no impression URL nothing is sent, whatever the mode.
        if (nativeAd.iconUri != null) {
            String mode = nativeAd.label;
            // A missing mode counts as "api"; any other mode sends nothing from here.
            if (mode == null || mode.equals("api")) {
                RequestQueueHolder.getInstance(null).queue.add(new TextRequest(0, nativeAd.iconUri.toString(),
                        ImpressionResponseListener.INSTANCE, ImpressionErrorListener.INSTANCE));
            }
        }
    }
}
