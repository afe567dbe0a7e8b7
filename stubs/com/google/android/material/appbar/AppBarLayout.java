// Stand-in for Material's AppBarLayout (obfuscated: f_2 the offset listener with a(..), whose real name OnOffsetChangedListener extends it; a(..) adds one, d(..) setExpanded): a vertical bar that tells its listeners its offset on each layout and when it is expanded or collapsed.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    private final ArrayList<f_2> listeners = new ArrayList<>();
    private int offset;
    private boolean expanded = true;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(f_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void a(f_2 listener) {
        addOnOffsetChangedListener(listener);
    }

    public void removeOnOffsetChangedListener(f_2 listener) {
        listeners.remove(listener);
    }

    /** How far the bar scrolls away when collapsed: all of it but its minimum height. */
    public int getTotalScrollRange() {
        return Math.max(0, getHeight() - getMinimumHeight());
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        setExpanded(expanded, animate, true);
    }

    public void setExpanded(boolean expanded, boolean animate, boolean force) {
        this.expanded = expanded;
        // Before its first layout the bar has no range yet: that layout reports the offset.
        if (isLaidOut()) setOffset(expanded ? 0 : -getTotalScrollRange());
    }

    public void d(boolean expanded, boolean animate, boolean force) {
        setExpanded(expanded, animate, force);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        for (f_2 listener : new ArrayList<>(listeners)) {
            listener.a(this, offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // As Material's behavior does, every layout reports the offset to the listeners.
        setOffset(expanded ? 0 : -getTotalScrollRange());
    }

    /** Offset listener (obfuscated name). */
    public interface f_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener extends f_2 {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

        @Override
        default void a(AppBarLayout appBarLayout, int verticalOffset) {
            onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

    /** Lays a scrolling sibling out below the app bar (app:layout_behavior of a list under the bar). */
    public static class ScrollingViewBehavior extends CoordinatorLayout.c_2<View> {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            AppBarLayout bar = findBar(parent);
            if (bar == null || View.MeasureSpec.getMode(parentHeightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                return false;
            }
            if (bar.getMeasuredHeight() == 0) {
                parent.onMeasureChild(bar, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
            }
            int height = Math.max(0, View.MeasureSpec.getSize(parentHeightMeasureSpec) - bar.getMeasuredHeight());
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed);
            return true;
        }

        @Override
        public boolean h(CoordinatorLayout parent, View child, int layoutDirection) {
            AppBarLayout bar = findBar(parent);
            parent.onLayoutChild(child, layoutDirection);
            if (bar != null) {
                child.offsetTopAndBottom(bar.getBottom() - child.getTop());
            }
            return true;
        }

        private static AppBarLayout findBar(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout) {
                    return (AppBarLayout) parent.getChildAt(i);
                }
            }
            return null;
        }
    }
}
