// Stand-in for Volley's toolbox Volley (the ad code's network twin).
package networktools;

import android.content.Context;

import network.RequestQueue;

public final class Volley {
    private Volley() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
