/*
 * Receives one loaded image for a ProductCard and stores it in the field that kind selects: 0 the
 * image, 1 the thumbnail, anything else the full image. A null drawable reports NETWORK_ERROR to
 * the listener. Otherwise the listener gets onAdLoaded only when NativeAdLoader.isReady finds a
 * drawable for every image URI the card has, so a handler whose image arrives while others are
 * still missing delivers nothing. NativeAdLoader.deliverResponse creates one handler per missing
 * image, each with its own kind.
 */
package app.nativeads;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import volley.Response;

final class ImageResponseHandler implements Response.Listener {

    private final NativeAdLoader    loader;
    private final ProductCard       ad;
    private final AdLoadListener    listener;
    private final int kind;

    ImageResponseHandler(NativeAdLoader loader, ProductCard ad, AdLoadListener listener, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object p1) {
        switch(kind){
            case 0:
                onImageLoaded(loader, ad, listener, (Drawable)p1);
                break;
            case 1:
                onThumbnailLoaded(loader, ad, listener, (Drawable)p1);
                break;
            default:
                onFullImageLoaded(loader, ad, listener, (Drawable)p1);
                break;
        }
    }

    private void onFullImageLoaded(NativeAdLoader loader, ProductCard ad, AdLoadListener listener, Drawable response) {
        // Stored even when null, which keeps isReady false for a card with a fullImageUri.
        ad.fallbackDrawable = response;

        ImageView imageView = null;
        if (response != null) {
            // A wrap-content ImageView showing the drawable; a null drawable leaves ad.imageView
            // null instead.
            imageView = new ImageView(loader.context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageDrawable(response);
        }

        ad.imageView = imageView;

        // Respond to the listener with a result or error based on the bitmap load result.
        if (response == null) {
            listener.onAdFailedToLoad(RequestError.NETWORK_ERROR);
        } else if (loader.isReady(ad)) {
            listener.onAdLoaded(ad);
        }
    }

    private void onImageLoaded(NativeAdLoader loader, ProductCard ad, AdLoadListener listener, Drawable response) {
        // Assigned before the readiness check so isReady counts this image as loaded.
        ad.imageDrawable = response;

        // Respond to the listener with a result or error based on the bitmap load result.
        if (response == null) {
            listener.onAdFailedToLoad(RequestError.NETWORK_ERROR);
        } else if (loader.isReady(ad)) {
            listener.onAdLoaded(ad);
        }
    }

    private void onThumbnailLoaded(NativeAdLoader loader, ProductCard ad, AdLoadListener listener, Drawable response) {
        ad.thumbnailDrawable = response;

        if (response == null) {
            listener.onAdFailedToLoad(RequestError.NETWORK_ERROR);
        } else if (loader.isReady(ad)) {
            listener.onAdLoaded(ad);
        }
    }
}
