// Stand-in for Material's BaseTransientBottomBar (obfuscated: b(event) dismisses with an event): a bar added at the bottom of a parent view, removed when its time runs out or it is dismissed.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The bar on screen now; showing another one dismisses it, as one queue holds them all. */
    private static BaseTransientBottomBar<?> current;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected final ViewGroup targetParent;
    protected final View view;
    private int duration;
    private boolean shown;
    private final ArrayList<BaseCallback<B>> callbacks = new ArrayList<>();
    private final Runnable timeout = () -> b(BaseCallback.DISMISS_EVENT_TIMEOUT);

    protected BaseTransientBottomBar(ViewGroup parent, View content) {
        this.targetParent = parent;
        this.view = content;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    @SuppressWarnings("unchecked")
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addCallback(BaseCallback<B> callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return (B) this;
    }

    public boolean isShown() {
        return shown;
    }

    @SuppressWarnings("unchecked")
    public void show() {
        if (current != null && current != this) {
            current.b(BaseCallback.DISMISS_EVENT_CONSECUTIVE);
        }
        current = this;
        if (targetParent != null && view.getParent() == null) {
            targetParent.addView(view, layoutParamsFor(targetParent));
        }
        // onShown runs at once inside show with no animation, whereas Material's bar calls it only
        // after its show animation ends.
        shown = true;
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
            callback.onShown((B) this);
        }
        handler.removeCallbacks(timeout);
        int millis = duration == LENGTH_INDEFINITE ? -1
                : duration == LENGTH_SHORT ? 1500
                : duration == LENGTH_LONG ? 2750 : duration;
        if (millis > 0) {
            handler.postDelayed(timeout, millis);
        }
    }

    public void dismiss() {
        b(BaseCallback.DISMISS_EVENT_MANUAL);
    }

    /** Dismisses with the given event. */
    @SuppressWarnings("unchecked")
    public void b(int event) {
        handler.removeCallbacks(timeout);
        if (current == this) {
            current = null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!shown) {
            return;
        }
        // The view leaves its parent at once and onDismissed follows straight away, whereas
        // Material's bar animates out first.
        shown = false;
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
            callback.onDismissed((B) this, event);
        }
    }

    private static ViewGroup.LayoutParams layoutParamsFor(ViewGroup parent) {
        int match = ViewGroup.LayoutParams.MATCH_PARENT, wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The bar gets no swipe-to-dismiss behavior, so DISMISS_EVENT_SWIPE is never sent, unlike
        // Material's bar inside a CoordinatorLayout.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.f_2 lp = new CoordinatorLayout.f_2(match, wrap);
            lp.gravity = Gravity.BOTTOM;
            lp.insetEdge = Gravity.BOTTOM;
            return lp;
        }
        return new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM);
    }

    /** The bar's parent: the nearest CoordinatorLayout above the view, else the window's content frame. */
    protected static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            Object parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public abstract static class BaseCallback<B> {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onDismissed(B transientBottomBar, int event) {
        }

        public void onShown(B transientBottomBar) {
        }
    }
}
