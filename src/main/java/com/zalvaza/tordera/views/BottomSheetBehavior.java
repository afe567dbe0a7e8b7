/*
 * Extends the Material bottom sheet behaviour in three ways. It gives the sheet a rounded
 * background drawable whose corners animate between rounded and square as the sheet's top reaches
 * or leaves 0. It keeps a sheet colour set before layout and applies it once layout happens. It
 * can animate a state change that starts from the expanded state. h builds sheetViewRef,
 * shapeDrawable and cornerAnimator on the first layout only. The colour setters only store values
 * until sheetViewRef exists.
 */
package com.zalvaza.tordera.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.BottomSheetAnimListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import m9.f_2;

import logging.AppLogger;

public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    /**
     * A local copy of every callback added through addSheetCallback, alongside the inherited list
     * T.
     */
    public final ArrayList<c_2> callbacks = new ArrayList();
    /**
     * A value of -1 means no colour is pending. backgroundColorRes takes priority over
     * backgroundColor in h, and each setter resets the other to -1.
     */
    public int backgroundColor = -1;
    public int backgroundColorRes = -1;
    public f_2 shapeDrawable;
    public WeakReference<V> sheetViewRef;
    public ValueAnimator cornerAnimator;

    public BottomSheetBehavior.c_2 bottomSheetCallback = new BottomSheetBehavior.c_2() {
        public int lastTop = 0;

        @Override
        public void a(View bottomSheet, float slideOffset) {
            final int top = bottomSheet.getTop();
            // Skipping an unchanged top keeps repeated slide events from restarting the animation.
            if (lastTop == top) {
                return;
            }
            // The code only acts when the sheet moves onto or off top 0. For example, a top going
            // from 0 to 120 gives expanded false and animates the corner value from 0 to 1. A top
            // going from 120 to 0 runs the reverse, 1 to 0.
            if (top == 0 || lastTop == 0) {
                boolean expanded = top == 0;
                // Animate the sheet corners between rounded and square
                if (shapeDrawable != null && cornerAnimator != null) {
                    AppLogger.tree.debug("setBottomSheetCornersExpanded: %s", expanded);
                    final float fromCornerSize;
                    final float toCornerSize;
                    if (expanded) {
                        fromCornerSize = 1;
                        toCornerSize = 0;
                    } else {
                        fromCornerSize = 0;
                        toCornerSize = 1;
                    }
                    if (toCornerSize != shapeDrawable.a.k) {
                        // Reversing a running animator makes it turn back from its current point,
                        // instead of jumping to an endpoint and restarting.
                        if (cornerAnimator.isRunning()) {
                            cornerAnimator.reverse();
                        } else {
                            cornerAnimator.setFloatValues(fromCornerSize, toCornerSize);
                            cornerAnimator.start();
                        }
                    }
                }
            }

            // This is updated on every changed top, even when no animation starts, so the next
            // call compares against the latest position.
            lastTop = top;
        }

        @Override
        public void b(View sheet, int state) {
        }
    };

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must be a direct CoordinatorLayout child whose layout params carry this
        // subclass. Otherwise the code throws IllegalArgumentException with a message that names
        // the failed check.
        if (!(params instanceof CoordinatorLayout.f_2)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        } else {
            CoordinatorLayout.c_2 behavior = ((CoordinatorLayout.f_2) params).a;
            if (!(behavior instanceof BottomSheetBehavior)) {
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
            } else {
                return (BottomSheetBehavior) behavior;
            }
        }
    }

    public static <V extends View> BottomSheetBehavior<V> P(V view) {
        return from(view);
    }

    public void addSheetCallback(c_2 callback) {
        // Each list skips a callback it already holds, so adding the same callback twice registers
        // it once.
        if (!(T.contains(callback))) {
            T.add(callback);

        }
        if (!(callbacks.contains(callback))) {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean h(CoordinatorLayout parent, V child, int layoutDirection) {
        // This setup runs only on the first layout. Later layouts reuse the same drawable and
        // animator, which keeps the corner state.
        if (sheetViewRef == null) {
            sheetViewRef = new WeakReference<>(child);
            // The rounded background that the colour setters and the corner animation work on.
            android.graphics.drawable.Drawable background = child.getBackground();
            // The corner size is 16dp in pixels. For example, density 2.0 gives 32px.
            shapeDrawable = new f_2(16 * child.getResources().getDisplayMetrics().density);
            shapeDrawable.s(1f);
            // The sheet keeps its colour when its old background was a ColorDrawable. Any other
            // background is replaced with white.
            shapeDrawable.r(ColorStateList.valueOf(background instanceof android.graphics.drawable.ColorDrawable
                    ? ((android.graphics.drawable.ColorDrawable) background).getColor() : android.graphics.Color.WHITE));
            child.setBackground(shapeDrawable);
            cornerAnimator = new ValueAnimator();
            cornerAnimator.addUpdateListener(new app.ui.AnimationUpdateListener(this));
        }
        // A colour requested before the first layout is applied here, once shapeDrawable exists.
        if (backgroundColorRes != -1) {
            setSheetColorResource(backgroundColorRes);
        } else if (backgroundColor != -1) {
            setSheetColor(backgroundColor);
        }
        // Errors from the parent layout are logged and swallowed, and the method reports true
        // whether or not the parent succeeded.
        try {
            super.h(parent, child, layoutDirection);
        } catch (Exception e) {
            AppLogger.tree.error(e, "super.onLayoutChild fail");
        }
        return true;
    }

    public void setSheetColor(int color) {
        backgroundColor = color;
        backgroundColorRes = -1;
        // Before the first layout there is no drawable yet, so the colour is only stored and h
        // applies it later.
        if (sheetViewRef == null) {
            return;
        }
        shapeDrawable.r(android.content.res.ColorStateList.valueOf(color));
    }

    public void setSheetColorResource(int colorRes) {
        backgroundColorRes = colorRes;
        backgroundColor = -1;
        WeakReference<V> viewRef = sheetViewRef;
        if (viewRef == null) {
            return;
        }
        // The colour resource is resolved with the sheet view's own context.
        View view = (View) viewRef.get();
        shapeDrawable.r(d0.a_2.c(view.getContext(), colorRes));
    }

    public void setStateAnimated(final int state, boolean animated) {
        if (!animated) {
            A(state);
        } else {
            // 3 is the expanded state
            if (J != 3) {
                A(state);
                return;
            }
            WeakReference<V> viewRef = sheetViewRef;
            if (viewRef == null) {
                return;
            }
            View view = (View) viewRef.get();
            // The view's top is animated to the int value state over 500 ms. The same value is
            // also what A receives when the animation ends.
            ValueAnimator animator = ValueAnimator.ofInt(view.getTop(), state).setDuration(500L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new BottomSheetAnimListener(this, view));
            animator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A(state) followed by E(3) runs on both end and cancel, so an interrupted
                    // animation still finishes with the same calls.
                    A(state);
                    E(3);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    A(state);
                    E(3);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }
}
