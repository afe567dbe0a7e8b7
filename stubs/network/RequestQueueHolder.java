// Stand-in for the ad SDK's shared request-queue holder.
package network;

import android.content.Context;

public class RequestQueueHolder {
    private static RequestQueueHolder instance;

    public final RequestQueue queue = new RequestQueue();

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder();
        }
        return instance;
    }
}
