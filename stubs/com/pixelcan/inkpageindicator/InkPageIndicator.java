// Stand-in for the InkPageIndicator library: a dot per page of a ViewPager, the current one filled.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotDiameter;
    private final int gap;
    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        // The attributes reach only View: dot size, gap and colours are fixed here, whereas the
        // library reads them from its own XML attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotDiameter = (int) (8 * density);
        gap = (int) (12 * density);
        unselected.setColor(0x8A000000);
        selected.setColor(0xFF000000);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        pageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().c();
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Nothing moves while scrolling in this stub, while the library animates the dots as a page is
     * dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            pageCount = viewPager.getAdapter().c();
        }
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageCount == 0 ? 0 : pageCount * dotDiameter + (pageCount - 1) * gap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotDiameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotDiameter / 2f;
        int total = pageCount == 0 ? 0 : pageCount * dotDiameter + (pageCount - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < pageCount; i++) {
            float cx = left + i * (dotDiameter + gap) + radius;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? selected : unselected);
        }
    }
}
