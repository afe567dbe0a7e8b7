// Stand-in for Material's BottomSheetBehavior (obfuscated members: J state, T callbacks, E setState, A setExpandedOffset, C setHideable, D/S setPeekHeight, P from, h onLayoutChild; c_2 is the BottomSheetCallback with a onSlide and b onStateChanged): places a CoordinatorLayout child by its sheet state.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.c_2<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    /** The sheet's state. */
    public int J = STATE_COLLAPSED;
    /** The sheet callbacks. */
    public final ArrayList<c_2> T = new ArrayList<>();

    int peekHeight = PEEK_HEIGHT_AUTO;
    int expandedOffset;
    boolean hideable;
    boolean fitToContents = true;
    float halfExpandedRatio = 0.5f;
    int parentHeight;
    int parentWidth;
    WeakReference<V> viewRef;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only behavior_peekHeight and behavior_hideable are read here, matched by attribute name;
        // the library's behavior also reads others, such as behavior_fitToContents and
        // behavior_skipCollapsed.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("behavior_peekHeight".equals(name)) {
                peekHeight = attrs.getAttributeIntValue(i, PEEK_HEIGHT_AUTO);
            } else if ("behavior_hideable".equals(name)) {
                hideable = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.f_2)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.c_2 behavior = ((CoordinatorLayout.f_2) params).a;
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public static <V extends View> BottomSheetBehavior<V> P(V view) {
        return from(view);
    }

    @Override
    public boolean h(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        viewRef = new WeakReference<>(child);
        parentHeight = parent.getHeight();
        parentWidth = parent.getWidth();
        relayout();
        return true;
    }

    int collapsedTop(View child) {
        int peek = peekHeight == PEEK_HEIGHT_AUTO
                ? Math.max((int) (64 * child.getResources().getDisplayMetrics().density), parentHeight - parentWidth * 9 / 16)
                : peekHeight;
        return Math.max(expandedTop(child), parentHeight - peek);
    }

    int expandedTop(View child) {
        return fitToContents ? Math.max(expandedOffset, parentHeight - child.getHeight()) : expandedOffset;
    }

    int topFor(int state, View child) {
        switch (state) {
            case STATE_EXPANDED:
                return expandedTop(child);
            case STATE_HALF_EXPANDED:
                return Math.max(expandedTop(child), (int) (parentHeight * (1 - halfExpandedRatio)));
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return collapsedTop(child);
        }
    }

    public int getState() {
        return J;
    }

    public void setState(int state) {
        // Any state is taken here, and the sheet jumps at once, so callbacks hear only the final
        // state; the library throws for STATE_DRAGGING and STATE_SETTLING and animates through
        // STATE_SETTLING.
        if (state == J || (state == STATE_HIDDEN && !hideable)) {
            return;
        }
        J = state;
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            return;
        }
        child.offsetTopAndBottom(topFor(state, child) - child.getTop());
        dispatchSlide(child);
        for (c_2 callback : new ArrayList<>(T)) {
            callback.b(child, state);
        }
    }

    public void E(int state) {
        setState(state);
    }

    void dispatchSlide(V child) {
        int collapsed = collapsedTop(child);
        int top = child.getTop();
        float offset;
        if (top > collapsed) {
            offset = parentHeight == collapsed ? -1f : (float) (collapsed - top) / (parentHeight - collapsed);
        } else {
            int expanded = expandedTop(child);
            offset = collapsed == expanded ? 0f : (float) (collapsed - top) / (collapsed - expanded);
        }
        for (c_2 callback : new ArrayList<>(T)) {
            callback.a(child, offset);
        }
    }

    private void relayout() {
        V child = viewRef == null ? null : viewRef.get();
        if (child != null) {
            child.offsetTopAndBottom(topFor(J, child) - child.getTop());
        }
    }

    public void setExpandedOffset(int offset) {
        // A negative offset becomes 0 here, where the library throws IllegalArgumentException.
        expandedOffset = Math.max(0, offset);
        relayout();
    }

    public void A(int offset) {
        setExpandedOffset(offset);
    }

    public void setPeekHeight(int peekHeight) {
        setPeekHeight(peekHeight, false);
    }

    public void setPeekHeight(int peekHeight, boolean animate) {
        // The animate flag is ignored here, so the sheet moves at once.
        this.peekHeight = peekHeight;
        relayout();
    }

    public void D(int peekHeight, boolean animate) {
        setPeekHeight(peekHeight, animate);
    }

    public void S(int peekHeight, boolean animate) {
        setPeekHeight(peekHeight, animate);
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && J == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    public void C(boolean hideable) {
        setHideable(hideable);
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setFitToContents(boolean fitToContents) {
        this.fitToContents = fitToContents;
        relayout();
    }

    public void setHalfExpandedRatio(float ratio) {
        // There is no range check here; the library throws IllegalArgumentException unless the
        // ratio is strictly between 0 and 1.
        halfExpandedRatio = ratio;
        relayout();
    }

    public void addBottomSheetCallback(c_2 callback) {
        if (!T.contains(callback)) {
            T.add(callback);
        }
    }

    public void removeBottomSheetCallback(c_2 callback) {
        T.remove(callback);
    }

    /** Sheet callback: a is onSlide, b is onStateChanged. */
    public abstract static class c_2 {
        public abstract void a(View bottomSheet, float slideOffset);

        public abstract void b(View bottomSheet, int newState);
    }
}
