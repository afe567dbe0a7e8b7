/*
 * Frame that hosts an ad's views. It applies its alpha only to WebView children and passes window
 * focus changes to a VideoAdSession. Touches are fed to m0.e_2 on their way down; when it reports
 * a hit, the topmost WebView gets a scripted click, while the touch itself still goes on to the
 * children.
 */
package ads.render;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.e1_2;

import m0.s_2;

public class AdFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    public final m0.e_2 gestureDetector;
    /**
     * Alpha last passed to setAlpha, applied to each WebView added later.
     */
    public float alpha = 1f;
    public VideoAdSession windowListener;

    public AdFrameLayout(Context context) {
        super(context);
        gestureDetector = new m0.e_2(context, this, new Handler(context.getMainLooper()));
        gestureDetector.a.a(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (alpha != 1f && child instanceof WebView) {
            child.setAlpha(alpha);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // super.setAlpha is not called, so the frame's own alpha is left unchanged and only
        // WebView children change.
        this.alpha = alpha;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof WebView) {
                getChildAt(i).setAlpha(alpha);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only an active session is told: losing focus sets its playback state to 0, and regaining
        // focus hands an e1_2 wrapping the session to s_2.a.
        if (windowListener != null && windowListener.active) {
            if (!hasWindowFocus) {
                windowListener.setPlaybackState(0);
            } else {
                s_2.a(this, new e1_2(windowListener));
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * The only gesture callback here that reports the event as consumed; the others return false.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector.a.onTouchEvent(ev)) {
            // The script clicks the first element with class videoAdUiLearnMore and swallows any
            // script error; nothing happens when the last child isn't a WebView.
            if (getChildCount() > 0 && getChildAt(getChildCount() - 1) instanceof WebView) {
                ((WebView) getChildAt(getChildCount() - 1)).loadUrl("javascript: try{ document.getElementsByClassName(\"videoAdUiLearnMore\")[0].click(); } catch (e) {}");
            }
        }
        // Never intercepts, so the children still receive every touch.
        return false;
    }
}
