// Stand-in for Volley's ImageLoader under the other package the ad code imports it from (one type with toolbox.ImageLoader).
package networktools;

import network.RequestQueue;

public class ImageLoader extends toolbox.ImageLoader {
    public ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }
}
