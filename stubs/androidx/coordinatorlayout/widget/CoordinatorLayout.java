// Stand-in for androidx CoordinatorLayout (obfuscated twins: c_2 Behavior, f_2 LayoutParams): a frame whose children may carry a behavior (from code, app:layout_behavior or the view's own) that lays them out; a child dodging the bottom edge moves above one that insets it.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/**
 * Unlike androidx, child anchors, keylines, window insets and dependencies between behaviors are
 * not handled; only gravity, behaviors and bottom-edge dodging apply.
 */
public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            f_2 lp = (f_2) child.getLayoutParams();
            // Only AttachedBehavior supplies a default behavior here; androidx also honours the
            // DefaultBehavior annotation.
            if (lp.a == null && child instanceof AttachedBehavior) {
                lp.setBehavior(((AttachedBehavior) child).getBehavior());
            }
            if (lp.a == null || !lp.a.onMeasureChild(this, child, widthMeasureSpec, 0, heightMeasureSpec, 0)) {
                onMeasureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    public void onMeasureChild(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int direction = getLayoutDirection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            f_2 lp = (f_2) child.getLayoutParams();
            if (lp.a == null || !lp.a.h(this, child, direction)) {
                onLayoutChild(child, direction);
            }
        }
        dodgeInsetEdges();
    }

    /** Moves each child that dodges the bottom edge up, clear of the children that inset that edge (a showing snackbar). */
    private void dodgeInsetEdges() {
        // Only the bottom edge is handled; androidx also moves children away from top, left and
        // right inset edges.
        int inset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && (((f_2) child.getLayoutParams()).insetEdge & Gravity.BOTTOM) == Gravity.BOTTOM) {
                inset = Math.max(inset, getHeight() - child.getTop());
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            f_2 lp = (f_2) child.getLayoutParams();
            int distance = getHeight() - child.getBottom() - lp.bottomMargin;
            if (child.getVisibility() == VISIBLE && (lp.dodgeInsetEdges & Gravity.BOTTOM) == Gravity.BOTTOM && distance < inset) {
                child.offsetTopAndBottom(distance - inset);
            }
        }
    }

    /** Lays a child out as a frame does, by its gravity and margins. */
    public void onLayoutChild(View child, int layoutDirection) {
        f_2 lp = (f_2) child.getLayoutParams();
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        int absolute = Gravity.getAbsoluteGravity(gravity, layoutDirection);
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        int x;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                x = left + (right - left - width) / 2 + lp.leftMargin - lp.rightMargin;
                break;
            case Gravity.RIGHT:
                x = right - width - lp.rightMargin;
                break;
            default:
                x = left + lp.leftMargin;
        }
        int y;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                y = top + (bottom - top - height) / 2 + lp.topMargin - lp.bottomMargin;
                break;
            case Gravity.BOTTOM:
                y = bottom - height - lp.bottomMargin;
                break;
            default:
                y = top + lp.topMargin;
        }
        child.layout(x, y, x + width, y + height);
    }

    @Override
    protected f_2 generateDefaultLayoutParams() {
        return new f_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public f_2 generateLayoutParams(AttributeSet attrs) {
        return new f_2(getContext(), attrs);
    }

    @Override
    protected f_2 generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof f_2) {
            return new f_2((f_2) p);
        } else if (p instanceof MarginLayoutParams) {
            return new f_2((MarginLayoutParams) p);
        }
        return new f_2(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof f_2;
    }

    /** A child's behavior (real name: Behavior). */
    public abstract static class c_2<V extends View> {
        public c_2() {
        }

        public c_2(Context context, AttributeSet attrs) {
        }

        public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            return false;
        }

        /** onLayoutChild: returns true when it laid the child out itself. */
        public boolean h(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public void onAttachedToLayoutParams(f_2 params) {
        }
    }

    /** A view that brings its own default behavior. */
    public interface AttachedBehavior {
        c_2 getBehavior();
    }

    /** A child's layout parameters (real name: LayoutParams); a is the behavior. */
    public static class f_2 extends MarginLayoutParams {
        public c_2 a;
        public int gravity = Gravity.NO_GRAVITY;
        /** The edge this child insets (a snackbar: the bottom), and the edges it moves away from. */
        public int insetEdge = Gravity.NO_GRAVITY;
        public int dodgeInsetEdges = Gravity.NO_GRAVITY;

        public f_2(int width, int height) {
            super(width, height);
        }

        public f_2(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only layout_gravity and layout_behavior are read, by name in any namespace; androidx
            // also reads the anchor, anchor gravity, keyline, insetEdge and dodgeInsetEdges
            // attributes, so here insetEdge and dodgeInsetEdges can be set only from code.
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_gravity".equals(name)) {
                    gravity = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                } else if ("layout_behavior".equals(name)) {
                    setBehavior(parseBehavior(context, attrs, attrs.getAttributeValue(i)));
                }
            }
        }

        public f_2(f_2 source) {
            super(source);
            gravity = source.gravity;
            a = source.a;
            insetEdge = source.insetEdge;
            dodgeInsetEdges = source.dodgeInsetEdges;
        }

        public f_2(MarginLayoutParams source) {
            super(source);
            if (source instanceof FrameLayout.LayoutParams) {
                gravity = ((FrameLayout.LayoutParams) source).gravity;
            }
        }

        public f_2(ViewGroup.LayoutParams source) {
            super(source);
        }

        public c_2 getBehavior() {
            return a;
        }

        public void setBehavior(c_2 behavior) {
            a = behavior;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }

        static c_2 parseBehavior(Context context, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) {
                return null;
            }
            // A name with no dot is taken as a full class name, whereas androidx prefixes it with
            // its own widget package; constructors are also not cached, unlike androidx.
            String className = name.startsWith(".") ? context.getPackageName() + name : name;
            try {
                Class<?> type = Class.forName(className, false, context.getClassLoader());
                Constructor<?> constructor = type.getConstructor(Context.class, AttributeSet.class);
                return (c_2) constructor.newInstance(context, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
            }
        }
    }
}
