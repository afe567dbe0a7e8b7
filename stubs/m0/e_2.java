// Stand-in for androidx.core's GestureDetectorCompat (obfuscated name m0.e_2): a is its detector; a.a(..) sets long-press.
package m0;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class e_2 {
    public final Detector a;

    public e_2(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        a = new Detector(new GestureDetector(context, listener, handler));
    }

    public static class Detector {
        private final GestureDetector detector;

        Detector(GestureDetector detector) {
            this.detector = detector;
        }

        public void a(boolean longPressEnabled) {
            detector.setIsLongpressEnabled(longPressEnabled);
        }

        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    }
}
