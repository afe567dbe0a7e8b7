package app.nativeads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * A data object that holds the info shown on a product card.
 */
public class ProductCard {
    /**
     * Label for the CTA.
     */
    public String label;

    /**
     * The ratio between (image width)/(image height), or null when either is missing or zero.
     */
    public Float getAspectRatio() {
        // Zero is excluded so no Infinity or NaN ratio comes back. Casting to float first avoids
        // integer division, so 800 by 600 gives about 1.33, not 1.
        if (width != null && width != 0 && height != null && height != 0) {
            return (float) width / (float) height;
        }
        // Null, not 0, signals a missing ratio, so callers must check before unboxing.
        return null;
    }

    /**
     * Big product image for the card.
     */
    public Uri imageUri;

    /**
     * Product icon.
     */
    public Uri iconUri;

    /**
     * Thumbnail variant of the card preview image.
     */
    public Uri thumbnailUri;

    /**
     * Larger variant of the card preview image.
     */
    public Uri fullImageUri;

    public Drawable thumbnailDrawable;
    public Drawable imageDrawable;
    public Drawable fallbackDrawable;

    /**
     * Product title.
     */
    public String title;

    /**
     * Product subtitle.
     */
    public String subtitle;

    /**
     * Product price.
     */
    public Double price;

    /**
     * Currency code of {@code price}.
     */
    public String currency;

    /**
     * Link for this deal.
     */
    public String url;

    public Uri linkUri;

    public Uri shareUri;

    /**
     * Short code of the deal (promo code).
     */
    public String code;

    /**
     * Stock number identifying a product variant.
     */
    public String sku;

    /**
     * Numerical rating.
     */
    public double rating;

    /**
     * Product brand name.
     */
    public String brand;

    /**
     * Image dimensions used for the aspect ratio.
     */
    public Integer width;
    public Integer height;

    public ImageView imageView;
}
