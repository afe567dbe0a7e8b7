// Stand-in for Volley's ImageLoader (the ad code's network twin). The ad network stand-in serves no images:
// every get() reports an error to its listener.
package toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import network.RequestQueue;

public class ImageLoader {
    public ImageLoader(RequestQueue queue, ImageCache cache) {
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        ImageContainer container = new ImageContainer(null, requestUrl);
        new Handler(Looper.getMainLooper()).post(() -> listener.onErrorResponse(new volley.VolleyError("No image for " + requestUrl)));
        return container;
    }

    public interface ImageCache {
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(volley.VolleyError error);
    }

    public static class ImageContainer {
        public final Bitmap mBitmap;
        public final String mRequestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl) {
            this.mBitmap = bitmap;
            this.mRequestUrl = requestUrl;
        }
    }
}
