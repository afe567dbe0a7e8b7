// Stand-in for the Nimbus SDK's base ad controller: the event listeners, started/state, and the view's exposure
// (sdkVersion is the exposed percentage, visibleRect the visible part), kept up to date from layout and scroll.
package ads.render;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import core.AdError;

/**
 * Tracks ad state from fired events (LOADED and PAUSED give 1, RESUMED 3, DESTROYED 5), passes
 * events and errors to the listeners of the matching type, and recomputes the exposed percentage
 * on layout, scroll and attach, setting it to 0 on detach.
 */
public abstract class AdControllerBase implements AdController, View.OnAttachStateChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    public final Set<Object> listeners = new CopyOnWriteArraySet<>();
    public boolean started;
    /** 0 new, 1 loaded, 3 playing, 5 destroyed. */
    public int state;
    public int sdkVersion;
    public final Rect visibleRect = new Rect();

    public abstract View getView();

    public abstract void onExposureChanged(int exposurePercent, Rect visibleRect);

    @Override
    public int getVolume() {
        return 0;
    }

    public void fireEvent(AdEvent event) {
        if (event == AdEvent.LOADED) {
            state = 1;
        } else if (event == AdEvent.RESUMED) {
            state = 3;
        } else if (event == AdEvent.PAUSED) {
            state = 1;
        } else if (event == AdEvent.DESTROYED) {
            state = 5;
        }
        for (Object listener : listeners) {
            if (listener instanceof AdEvent.Listener) {
                ((AdEvent.Listener) listener).onAdEvent(event);
            }
        }
    }

    public void onError(AdError error) {
        for (Object listener : listeners) {
            if (listener instanceof AdError.Listener) {
                ((AdError.Listener) listener).onError(error);
            }
        }
    }

    private void updateExposure() {
        View view = getView();
        if (view == null) {
            return;
        }
        int area = view.getWidth() * view.getHeight();
        boolean visible = view.isShown() && view.getGlobalVisibleRect(visibleRect);
        sdkVersion = visible && area > 0 ? Math.round(100f * visibleRect.width() * visibleRect.height() / area) : 0;
        onExposureChanged(sdkVersion, visibleRect);
    }

    @Override
    public void onGlobalLayout() {
        updateExposure();
    }

    @Override
    public void onScrollChanged() {
        updateExposure();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        updateExposure();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        sdkVersion = 0;
    }
}
