// Stand-in for androidx.core's GestureDetectorCompat detector under the name compat.ImpressionSuppression (m0.e_2 holds one as field a): the framework GestureDetector; a(enabled) is setIsLongpressEnabled.
package compat;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

public class ImpressionSuppression extends GestureDetector {
    public ImpressionSuppression(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        super(context, listener, handler);
    }

    public void a(boolean longpressEnabled) {
        setIsLongpressEnabled(longpressEnabled);
    }
}
