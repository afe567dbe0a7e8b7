package app.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import network.RequestQueue;

import networktools.ImageLoader;
import networktools.Volley;

/**
 * Holds the request queue and the image loader used for ads.
 */
public class AdManager {

    /** The global instance of the manager. */
    public static AdManager instance;
    
    /** The HTTP request queue of the manager. */
    public RequestQueue requestQueue;
    
    /** The image loader used by the manager. */
    public ImageLoader imageLoader;
    
    /**
     * Creates a new instance of the manager.
     *
     * @param context The context whose application context creates the
     *                request queue.
     */
    public AdManager(Context context) {
        // The application context is used so the queue keeps no reference to a short-lived context
        // such as an Activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
        });
    }

    /**
     * Returns the reference to the single globally used instance of the ad 
     * manager for this application.
     * 
     * @param context The context to create the manager with if it does not yet 
     *                exist.
     * @return The global ad manager instance.
     */
    public static synchronized AdManager getInstance(Context context) {
        // Because this method is synchronized, concurrent first calls create only one manager. The
        // context is used only on that first call, and later callers' contexts are ignored.
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }
}
