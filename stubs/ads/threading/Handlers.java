// Stand-in for the Nimbus SDK's main-thread handler.
package ads.threading;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Handlers() {
    }
}
