// Stand-in for androidx ViewPager (obfuscated members: b addOnPageChangeListener, w setCurrentItem(item, smooth), y setPageTransformer; the adapter type is v1.a_2): lays its adapter's pages side by side, shows the current one and follows a sideways drag.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private v1.a_2 adapter;
    private int curItem;
    private int offscreenPageLimit = 1;
    private final ArrayList<Page> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    private static final class Page {
        final Object object;
        final int position;

        Page(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(v1.a_2 adapter) {
        if (this.adapter != null) {
            synchronized (this.adapter) {
                this.adapter.b = null;
            }
            for (Page page : pages) {
                this.adapter.a(this, page.position, page.object);
            }
            pages.clear();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null) {
            synchronized (adapter) {
                adapter.b = observer;
            }
            populate();
        }
        requestLayout();
    }

    public v1.a_2 getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void b(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * reverseDrawingOrder is ignored here; the library uses it to reverse the drawing order of
     * pages.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        transformPages();
    }

    public void y(boolean reverseDrawingOrder, PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the view jumps at once, and onPageScrolled fires just once with
     * zero offset, while the library animates and reports offsets throughout.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.c() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.c() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        scrollTo(curItem * getWidth(), 0);
        transformPages();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
        }
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public void w(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /**
     * Pages are kept unless they are past the new count; the library asks the adapter's
     * getItemPosition for each page and may drop or move it.
     */
    void dataSetChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.c();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position >= count) {
                adapter.a(this, page.position, page.object);
                pages.remove(i);
            }
        }
        int item = Math.max(0, Math.min(curItem, count - 1));
        if (item != curItem) {
            setCurrentItem(item, false);
        } else {
            populate();
        }
        requestLayout();
    }

    /** Makes the pages within the offscreen limit of the current one and drops the others. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.c();
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = Math.min(count - 1, curItem + offscreenPageLimit);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position < start || page.position > end) {
                pages.remove(i);
                adapter.a(this, page.position, page.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (pageAt(position) == null) {
                pages.add(new Page(adapter.d(this, position), position));
            }
        }
        requestLayout();
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageFor(View child) {
        if (adapter == null) {
            return null;
        }
        for (Page page : pages) {
            if (adapter.e(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = pageFor(child);
            if (page == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = page.position * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(curItem * width, 0);
        }
        transformPages();
    }

    private void transformPages() {
        if (transformer == null || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (pageFor(child) != null) {
                transformer.transformPage(child, (float) (child.getLeft() - getPaddingLeft() - getScrollX()) / getWidth());
            }
        }
    }

    // ---- a sideways drag turns the page ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only the first pointer is tracked, and any move past the slop that is more
                // sideways than vertical intercepts; the library follows the active pointer and
                // needs dx above twice dy.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.c() == 0) {
            return false;
        }
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.c() - 1) * width;
                    scrollTo(Math.max(0, Math.min(max, (int) (curItem * width - dx))), 0);
                    transformPages();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return true;
                }
                dragging = false;
                float dx = ev.getX() - downX;
                int target = curItem;
                // A release turns a page only past a third of the width and ignores velocity; the
                // library also turns on a fast fling.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && width > 0 && Math.abs(dx) > width / 3f) {
                    target = dx < 0 ? curItem + 1 : curItem - 1;
                }
                setCurrentItem(target, true);
                // State goes straight from dragging to idle; the library passes through
                // SCROLL_STATE_SETTLING while it animates.
                for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                    l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
                return true;
            }
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
