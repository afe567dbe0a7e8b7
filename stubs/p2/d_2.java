// Stand-in for the Nimbus SDK's render request listener (obfuscated name p2.d_2): where to render, and the app's callback.
package p2;

import android.app.Activity;
import android.view.ViewGroup;

public class d_2 {
    public final ViewGroup container;
    public final Activity activity;
    public final c_2.a_2 callback;

    public d_2(Object request, ViewGroup container, c_2.a_2 callback) {
        this.container = container;
        this.activity = null;
        this.callback = callback;
    }

    public d_2(Object request, Activity activity, c_2.a_2 callback, int closeDelay) {
        this.container = null;
        this.activity = activity;
        this.callback = callback;
    }
}
