// Stand-in for androidx ConstraintLayout: with no constraint attributes to read, it stacks its children top to bottom; LayoutParams keep the horizontal bias and dimension ratio callers set.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children are stacked top to bottom with no constraint solving, unlike androidx's
 * ConstraintLayout, which places each child by its constraints.
 */
public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
            int ratioHeight = lp.ratioHeight(child.getMeasuredWidth());
            if (ratioHeight >= 0) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ratioHeight, MeasureSpec.EXACTLY));
            }
            used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(used + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int free = inner - child.getMeasuredWidth() - lp.leftMargin - lp.rightMargin;
            // An unset bias puts the child at the start, whereas androidx's default horizontal
            // bias of 0.5 centers it.
            float bias = Float.isNaN(lp.horizontalBias) ? 0f : lp.horizontalBias;
            int x = getPaddingLeft() + lp.leftMargin + (int) (Math.max(0, free) * bias);
            y += lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** Where a narrower child sits across the free width: 0 start, 1 end (unset: start). */
        public float horizontalBias = Float.NaN;
        /** "W:H" (or "W,H"); sets the height from the width. */
        public String dimensionRatio;

        /**
         * Only size and margins are read from XML; androidx also parses the layout_constraint
         * attributes, bias and dimension ratio.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                horizontalBias = ((LayoutParams) source).horizontalBias;
                dimensionRatio = ((LayoutParams) source).dimensionRatio;
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        int ratioHeight(int width) {
            if (dimensionRatio == null) {
                return -1;
            }
            String[] parts = dimensionRatio.replace(',', ':').split(":");
            try {
                float w = Float.parseFloat(parts[parts.length - 2].trim());
                float h = Float.parseFloat(parts[parts.length - 1].trim());
                // The height always follows the width, and a W or H prefix is ignored; androidx
                // can instead set the width from the height.
                return w <= 0 ? -1 : (int) (width * h / w);
            } catch (RuntimeException e) {
                return -1;
            }
        }
    }
}
