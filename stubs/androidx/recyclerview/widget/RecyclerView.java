// Stand-in for androidx RecyclerView (obfuscated nested twins: b0_2 ViewHolder, g_2 AdapterDataObserver, o_2 OnChildAttachStateChangeListener, q_2 OnItemTouchListener, r_2 OnScrollListener): binds a holder per visible item and stacks them in rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    Adapter adapter;
    LayoutManager layout;
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<r_2> scrollListeners = new ArrayList<>();
    /** Item touch listeners (callers add to this list directly). */
    public final ArrayList<q_2> p = new ArrayList<>();
    /** The item touch listener that took over the current gesture. */
    public q_2 q;
    /** Child attach listeners, created on first use. */
    public List<o_2> B;

    /** Holders on screen, in position order. */
    final ArrayList<b0_2> attached = new ArrayList<>();
    final SparseArray<ArrayList<b0_2>> pool = new SparseArray<>();
    /** Set by adapter changes: holders on screen are bound again at the next layout. */
    boolean dataChanged;
    boolean inFill;
    final State state = new State();
    final Recycler recycler = new Recycler();
    private int lastFirst = -2, lastLast = -2;
    private int clampShift;
    private float lastTouchY;
    private float downTouchY;
    private boolean dragging;
    private final int touchSlop;
    /** Scratch rect each decoration writes its item offsets into. */
    private final Rect offsets = new Rect();

    /**
     * Adapter changes only adjust positions and request a new layout, and nothing is animated,
     * unlike RecyclerView, whose default item animator animates inserts, removals, moves and
     * changes.
     */
    private final g_2 observer = new g_2() {
        @Override
        public void a() {
            for (b0_2 h : attached) {
                h.position = NO_POSITION;
            }
            if (!inFill) {
                recycleAll();
            }
            changed();
        }

        // The range and payload are ignored, and every holder on screen is bound again at the next
        // layout, whereas RecyclerView rebinds only the changed items and passes the payloads to
        // onBindViewHolder.
        @Override
        public void c(int positionStart, int itemCount, Object payload) {
            changed();
        }

        @Override
        public void d(int positionStart, int itemCount) {
            for (b0_2 h : attached) {
                if (h.position >= positionStart) h.position += itemCount;
            }
            changed();
        }

        @Override
        public void e(int fromPosition, int toPosition, int itemCount) {
            for (b0_2 h : attached) {
                if (h.position == fromPosition) {
                    h.position = toPosition;
                } else if (fromPosition < toPosition && h.position > fromPosition && h.position <= toPosition) {
                    h.position--;
                } else if (fromPosition > toPosition && h.position >= toPosition && h.position < fromPosition) {
                    h.position++;
                }
            }
            changed();
        }

        @Override
        public void f(int positionStart, int itemCount) {
            for (b0_2 h : attached) {
                if (h.position >= positionStart + itemCount) {
                    h.position -= itemCount;
                } else if (h.position >= positionStart) {
                    h.position = NO_POSITION;
                }
            }
            changed();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void changed() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a_5.unregisterObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        pool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a_5.registerObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        if (layout != null) {
            layout.anchorPos = 0;
            layout.anchorOffset = 0;
        }
        changed();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * A layout manager already attached to another list is taken without a check, whereas
     * RecyclerView throws IllegalArgumentException.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        if (layout != null) {
            recycleAll();
            layout.rv = null;
        }
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.rv = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * The flag is ignored here, whereas RecyclerView uses it to optimize how adapter updates are
     * handled.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // ---- decorations and listeners ----

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void g(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        requestLayout();
        invalidate();
    }

    public void c0(ItemDecoration decoration) {
        removeItemDecoration(decoration);
    }

    public void addOnScrollListener(r_2 listener) {
        scrollListeners.add(listener);
    }

    public void h(r_2 listener) {
        addOnScrollListener(listener);
    }

    public void removeOnScrollListener(r_2 listener) {
        scrollListeners.remove(listener);
    }

    // ---- positions and holders ----

    public b0_2 getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams) {
            return ((LayoutParams) lp).holder;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        b0_2 holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    public int J(View child) {
        return getChildAdapterPosition(child);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (b0_2 h : attached) {
            if (h.position == position && h instanceof ViewHolder) {
                return (ViewHolder) h;
            }
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        if (layout != null) {
            layout.scrollToPosition(position);
        }
    }

    public void i0(int position) {
        scrollToPosition(position);
    }

    /**
     * Jumps at once with no animation, unlike RecyclerView, which scrolls smoothly to the
     * position.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    public void l0(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Like the real list, content is not scrolled through the view's own scroll position.
    }

    /**
     * Only y moves the content and x is ignored, unlike RecyclerView, which also scrolls
     * horizontally when the layout manager allows it.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (layout == null || adapter == null || y == 0) {
            return;
        }
        int before = computeVerticalScrollOffset();
        layout.anchorOffset -= y;
        clampShift = 0;
        state.width = getWidth();
        state.viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        layout.onLayoutChildren(recycler, state);
        int consumed = y - clampShift;
        layoutAttached();
        invalidate();
        if (consumed != 0 || computeVerticalScrollOffset() != before) {
            dispatchOnScrolled(0, consumed);
        }
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (r_2 l : new ArrayList<>(scrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchScrollState(int newState) {
        for (r_2 l : new ArrayList<>(scrollListeners)) {
            l.onScrollStateChanged(this, newState);
        }
    }

    /**
     * Offset and range are estimated from the average height of the rows on screen, whereas
     * RecyclerView asks the layout manager for each of them.
     */
    @Override
    public int computeVerticalScrollOffset() {
        if (attached.isEmpty() || layout == null) {
            return 0;
        }
        int rowIndex = layout.rowIndexOf(attached.get(0).position);
        return Math.max(0, rowIndex * averageRowHeight() - layout.anchorOffset);
    }

    /**
     * Always the full view height, whereas RecyclerView returns the layout manager's extent, or 0
     * when it cannot scroll vertically.
     */
    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange() {
        if (layout == null || adapter == null) {
            return 0;
        }
        return Math.max(getHeight(), layout.rowIndexOf(adapter.getItemCount()) * averageRowHeight());
    }

    private int averageRowHeight() {
        int rows = 0, total = 0, lastTop = Integer.MIN_VALUE;
        for (b0_2 h : attached) {
            if (h.rowTop != lastTop) {
                rows++;
                total += h.rowHeight;
                lastTop = h.rowTop;
            }
        }
        return rows == 0 ? 0 : total / rows;
    }

    // ---- touch: item touch listeners first, then vertical drag scrolling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            q = null;
            dragging = false;
            lastTouchY = downTouchY = e.getY();
        }
        q_2 taker = listenerTaking(e, action);
        if (taker != null) {
            q = taker;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !dragging && Math.abs(e.getY() - downTouchY) > touchSlop
                && layout != null && layout.canScrollVertically()) {
            dragging = true;
            lastTouchY = e.getY();
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (q == null && action != MotionEvent.ACTION_DOWN) {
            // Events after a down nobody took come here directly: the listeners may still take them.
            q = listenerTaking(e, action);
        }
        if (q != null) {
            q.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                q = null;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = downTouchY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                    lastTouchY = e.getY();
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    int dy = (int) (lastTouchY - e.getY());
                    lastTouchY = e.getY();
                    scrollBy(0, dy);
                }
                return true;
            // Lifting the finger stops at once, with no fling and no settling state, whereas
            // RecyclerView flings from the release velocity and reports SCROLL_STATE_SETTLING.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    /** The first item touch listener that takes the event (none takes a cancel), or null. */
    private q_2 listenerTaking(MotionEvent e, int action) {
        for (q_2 l : new ArrayList<>(p)) {
            if (l.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                return l;
            }
        }
        return null;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (q_2 l : p) {
            l.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    // ---- drawing ----

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < decorations.size(); i++) {
            decorations.get(i).onDraw(c, this, state);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (int i = 0; i < decorations.size(); i++) {
            decorations.get(i).onDrawOver(c, this, state);
        }
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return layout != null ? layout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layout != null ? layout.generateLayoutParams(getContext(), attrs)
                : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return layout != null ? layout.generateLayoutParams(p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (layout == null || layout.checkLayoutParams((LayoutParams) p));
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        int hMode = View.MeasureSpec.getMode(heightSpec);
        int hSize = View.MeasureSpec.getSize(heightSpec);
        int viewport = hMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4
                : hSize - getPaddingTop() - getPaddingBottom();
        int content = 0;
        if (adapter != null) {
            if (layout == null) {
                // No layout manager: nothing is shown, as in the real list.
                recycleAll();
            } else {
                state.width = width;
                state.viewport = viewport;
                layout.onLayoutChildren(recycler, state);
                content = state.contentHeight;
            }
        }
        int height;
        if (hMode == View.MeasureSpec.EXACTLY) {
            height = hSize;
        } else {
            height = content + getPaddingTop() + getPaddingBottom();
            if (hMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, hSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter != null && layout != null && (dataChanged || isDirtyForSize(r - l, b - t))) {
            state.width = r - l;
            state.viewport = b - t - getPaddingTop() - getPaddingBottom();
            layout.onLayoutChildren(recycler, state);
        }
        layoutAttached();
        int first = attached.isEmpty() ? NO_POSITION : attached.get(0).position;
        int last = attached.isEmpty() ? NO_POSITION : attached.get(attached.size() - 1).position;
        if (first != lastFirst || last != lastLast) {
            lastFirst = first;
            lastLast = last;
            // The real list reports a layout that changes the visible range as a scroll of 0.
            dispatchOnScrolled(0, 0);
        }
    }

    /**
     * Only a width change forces a new fill here, whereas RecyclerView lays out again when either
     * width or height differs from its last layout.
     */
    private boolean isDirtyForSize(int width, int height) {
        return width != state.width;
    }

    void layoutAttached() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (b0_2 h : attached) {
            View v = h.a;
            v.layout(left + h.left, top + h.top, left + h.left + v.getMeasuredWidth(), top + h.top + v.getMeasuredHeight());
        }
    }

    /**
     * Puts holders on screen from the layout manager's anchor row down until the viewport is
     * full, binding new or changed ones, then recycles the holders that left the screen.
     */
    void fill() {
        inFill = true;
        try {
            fillRows(state.width, state.viewport);
        } finally {
            inFill = false;
        }
    }

    private void fillRows(int width, int viewport) {
        LayoutManager lm = layout;
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        if (count == 0) {
            recycleAll();
            lm.anchorPos = 0;
            lm.anchorOffset = 0;
            state.contentHeight = 0;
            dataChanged = false;
            return;
        }
        if (lm.pendingPos >= 0) {
            lm.anchorPos = Math.min(lm.pendingPos, count - 1);
            lm.anchorOffset = lm.pendingOffset;
            lm.pendingPos = -1;
        }
        if (lm.anchorPos >= count) {
            lm.anchorPos = count - 1;
            lm.anchorOffset = 0;
        }
        lm.anchorPos = lm.rowStart(lm.anchorPos);

        Map<Integer, b0_2> previous = new HashMap<>();
        ArrayList<b0_2> leftovers = new ArrayList<>();
        for (b0_2 h : attached) {
            if (h.position >= 0 && h.position < count && !previous.containsKey(h.position)) {
                previous.put(h.position, h);
            } else {
                leftovers.add(h);
            }
        }
        ArrayList<b0_2> placed = new ArrayList<>();
        int span = lm.spanCount();
        int inner = width - getPaddingLeft() - getPaddingRight();

        // rows from the anchor down
        int top = lm.anchorOffset;
        int pos = lm.anchorPos;
        ArrayList<ArrayList<b0_2>> rows = new ArrayList<>();
        while (pos < count && top < viewport) {
            ArrayList<b0_2> row = makeRow(pos, count, span, inner, previous);
            int h = placeRow(row, top);
            rows.add(row);
            top += h;
            pos = row.get(row.size() - 1).position + 1;
        }
        // close a gap at the bottom by pulling rows down, adding rows above as needed
        if (viewport < Integer.MAX_VALUE / 8) {
            int gap = viewport - top;
            if (pos >= count && gap > 0) {
                while (gap > 0) {
                    if (lm.anchorOffset < 0) {
                        int d = Math.min(gap, -lm.anchorOffset);
                        shiftRows(rows, d);
                        lm.anchorOffset += d;
                        clampShift += d;
                        gap -= d;
                    } else if (lm.anchorPos > 0) {
                        addRowAbove(rows, count, span, inner, previous);
                    } else {
                        break;
                    }
                }
            }
            // the first row never starts below the top
            while (lm.anchorOffset > 0) {
                if (lm.anchorPos == 0) {
                    shiftRows(rows, -lm.anchorOffset);
                    clampShift -= lm.anchorOffset;
                    lm.anchorOffset = 0;
                    break;
                }
                addRowAbove(rows, count, span, inner, previous);
            }
            // rows that ended above the top leave the screen
            while (rows.size() > 1) {
                ArrayList<b0_2> row = rows.get(0);
                b0_2 first = row.get(0);
                if (first.rowTop + first.rowHeight > 0) {
                    break;
                }
                rows.remove(0);
                leftovers.addAll(row);
                lm.anchorPos = rows.get(0).get(0).position;
                lm.anchorOffset = rows.get(0).get(0).rowTop;
            }
            // and so do rows pulled in below the bottom
            while (rows.size() > 1 && rows.get(rows.size() - 1).get(0).rowTop >= viewport) {
                leftovers.addAll(rows.remove(rows.size() - 1));
            }
        }
        int bottom = 0;
        for (ArrayList<b0_2> row : rows) {
            placed.addAll(row);
            b0_2 first = row.get(0);
            bottom = Math.max(bottom, first.rowTop + first.rowHeight);
        }
        // holders handed out were taken out of previous, so what is left there was not placed
        leftovers.addAll(previous.values());
        state.contentHeight = bottom;

        // recycle what left the screen
        for (b0_2 h : leftovers) {
            recycle(h);
        }
        // children in position order
        attached.clear();
        attached.addAll(placed);
        for (int i = 0; i < placed.size(); i++) {
            View v = placed.get(i).a;
            if (i < getChildCount() && getChildAt(i) == v) {
                continue;
            }
            if (v.getParent() == this) {
                detachViewFromParent(v);
                attachViewToParent(v, i, v.getLayoutParams());
            } else {
                addViewInLayout(v, i, v.getLayoutParams(), true);
                dispatchChildAttached(v);
            }
        }
        while (getChildCount() > placed.size()) {
            View extra = getChildAt(getChildCount() - 1);
            removeViewInLayout(extra);
        }
        dataChanged = false;
    }

    /** Puts the row above the anchor row on top, and makes it the anchor row. */
    private void addRowAbove(ArrayList<ArrayList<b0_2>> rows, int count, int span, int inner, Map<Integer, b0_2> previous) {
        LayoutManager lm = layout;
        ArrayList<b0_2> row = makeRow(lm.rowStart(lm.anchorPos - 1), count, span, inner, previous);
        int h = rowHeight(row);
        placeRow(row, lm.anchorOffset - h);
        rows.add(0, row);
        lm.anchorPos = row.get(0).position;
        lm.anchorOffset -= h;
    }

    private void shiftRows(ArrayList<ArrayList<b0_2>> rows, int d) {
        for (ArrayList<b0_2> row : rows) {
            for (b0_2 h : row) {
                h.top += d;
                h.rowTop += d;
            }
        }
    }

    private int rowHeight(ArrayList<b0_2> row) {
        return row.get(0).rowHeight;
    }

    /** Gets holders for one row starting at start, bound and measured. */
    private ArrayList<b0_2> makeRow(int start, int count, int span, int inner, Map<Integer, b0_2> previous) {
        ArrayList<b0_2> row = new ArrayList<>();
        int column = 0;
        int colWidth = inner / span;
        int pos = start;
        int height = 0;
        while (pos < count && column < span) {
            b0_2 h = holderFor(pos, previous);
            boolean full = span > 1 && layout.isFullSpan(h);
            if (full && column > 0) {
                break;
            }
            LayoutParams lp = (LayoutParams) h.a.getLayoutParams();
            layout.setSpanIndex(lp, full ? 0 : column);
            Rect insets = new Rect();
            for (ItemDecoration d : decorations) {
                offsets.set(0, 0, 0, 0);
                d.getItemOffsets(offsets, h.a, this, state);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
            int w = full ? inner : colWidth;
            int childW = Math.max(0, w - insets.left - insets.right - lp.leftMargin - lp.rightMargin);
            int wSpec = lp.width >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                    : lp.width == LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(childW, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(childW, View.MeasureSpec.AT_MOST);
            int viewport = state.viewport;
            int hSpec = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.MATCH_PARENT && viewport < Integer.MAX_VALUE / 8
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, viewport), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h.a.measure(wSpec, hSpec);
            h.left = (full ? 0 : column * colWidth) + insets.left + lp.leftMargin;
            h.topInset = insets.top + lp.topMargin;
            height = Math.max(height, h.a.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin);
            row.add(h);
            pos++;
            column = full ? span : column + 1;
        }
        for (b0_2 h : row) {
            h.rowHeight = height;
        }
        return row;
    }

    private int placeRow(ArrayList<b0_2> row, int top) {
        for (b0_2 h : row) {
            h.rowTop = top;
            h.top = top + h.topInset;
        }
        return row.get(0).rowHeight;
    }

    /** The holder on screen for this position if still usable, else one from the pool or new. */
    b0_2 holderFor(int position, Map<Integer, b0_2> previous) {
        int type = adapter.getItemViewType(position);
        b0_2 h = previous.remove(position);
        if (h != null && h.f == type) {
            if (dataChanged || h.needsBind) {
                h.a.setTranslationX(0);
                h.a.setTranslationY(0);
                h.a.setAlpha(1f);
                bind(h, position);
            }
            return h;
        }
        if (h != null) {
            recycle(h);
        }
        h = fromPool(type);
        if (h == null) {
            h = adapter.createHolder(this, type);
        }
        bind(h, position);
        return h;
    }

    private void bind(b0_2 h, int position) {
        h.position = position;
        h.owner = this;
        h.needsBind = false;
        ViewGroup.LayoutParams lp = h.a.getLayoutParams();
        LayoutParams rlp;
        if (lp == null) {
            rlp = (LayoutParams) generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            rlp = (LayoutParams) generateLayoutParams(lp);
        } else {
            rlp = (LayoutParams) lp;
        }
        rlp.holder = h;
        if (rlp != lp) {
            h.a.setLayoutParams(rlp);
        }
        adapter.bindHolder(h, position);
    }

    private b0_2 fromPool(int type) {
        ArrayList<b0_2> list = pool.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.remove(list.size() - 1);
    }

    /**
     * Every recycled holder must be bound again before reuse, whereas RecyclerView first keeps a
     * few recently removed holders in a cache, and those can return to the same position without
     * binding.
     */
    void recycle(b0_2 h) {
        attached.remove(h);
        if (h.a.getParent() == this) {
            removeViewInLayout(h.a);
            dispatchChildDetached(h.a);
        }
        h.a.setTranslationX(0);
        h.a.setTranslationY(0);
        h.a.setAlpha(1f);
        if (adapter != null) {
            adapter.recycledHolder(h);
        }
        h.position = NO_POSITION;
        h.needsBind = true;
        // The pool has no size limit and keeps every recycled holder by view type, whereas
        // RecyclerView's pool keeps at most five per type by default.
        ArrayList<b0_2> list = pool.get(h.f);
        if (list == null) {
            list = new ArrayList<>();
            pool.put(h.f, list);
        }
        list.add(h);
    }

    void recycleAll() {
        for (b0_2 h : new ArrayList<>(attached)) {
            recycle(h);
        }
        attached.clear();
    }

    private void dispatchChildAttached(View v) {
        if (B != null) {
            for (o_2 l : new ArrayList<>(B)) {
                l.onChildViewAttachedToWindow(v);
            }
        }
    }

    private void dispatchChildDetached(View v) {
        if (B != null) {
            for (o_2 l : new ArrayList<>(B)) {
                l.onChildViewDetachedFromWindow(v);
            }
        }
    }

    // ---- nested types ----

    /** A row's view and its place in the list (real name: ViewHolder, which extends this). */
    public abstract static class b0_2 {
        public final View a;
        int position = NO_POSITION;
        /** The view type. */
        public int f;
        RecyclerView owner;
        boolean needsBind = true;
        int left, top, topInset, rowTop, rowHeight;

        public b0_2(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.a = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int k() {
            return getAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        /**
         * Layout and adapter positions are always equal here because the observer updates
         * positions immediately, whereas in RecyclerView the layout position can differ from the
         * adapter position until the next layout.
         */
        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return f;
        }
    }

    public abstract static class ViewHolder extends b0_2 {
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Adapter. Subclasses override either the real or the obfuscated name of each method; each
     * pair calls its twin once, so whichever one is overridden answers for both.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable a_5 = new AdapterDataObservable();
        public final AdapterDataObservable notifier = a_5;
        public final AdapterDataObservable mObservable = a_5;
        private boolean inCount, inType, inBind, inCreate, inRecycled;

        public int getItemCount() {
            if (inCount) return 0;
            inCount = true;
            try {
                return e();
            } finally {
                inCount = false;
            }
        }

        public int e() {
            return getItemCount();
        }

        public int getItemViewType(int position) {
            if (inType) return 0;
            inType = true;
            try {
                return g(position);
            } finally {
                inType = false;
            }
        }

        public int g(int position) {
            return getItemViewType(position);
        }

        @SuppressWarnings("unchecked")
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inCreate) throw new IllegalStateException("onCreateViewHolder is not implemented");
            inCreate = true;
            try {
                return (VH) k(parent, viewType);
            } finally {
                inCreate = false;
            }
        }

        public b0_2 k(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        public void onBindViewHolder(VH holder, int position) {
            if (inBind) return;
            inBind = true;
            try {
                j(holder, position);
            } finally {
                inBind = false;
            }
        }

        @SuppressWarnings("unchecked")
        public void j(b0_2 holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        @SuppressWarnings("unchecked")
        public void onViewRecycled(VH holder) {
            if (inRecycled) return;
            inRecycled = true;
            try {
                o(holder);
            } finally {
                inRecycled = false;
            }
        }

        public void o(VH holder) {
            onViewRecycled(holder);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        @SuppressWarnings("unchecked")
        final b0_2 createHolder(ViewGroup parent, int viewType) {
            b0_2 holder = onCreateViewHolder(parent, viewType);
            if (holder == null) {
                throw new IllegalStateException("onCreateViewHolder returned no holder for type " + viewType);
            }
            holder.f = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        final void bindHolder(b0_2 holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        @SuppressWarnings("unchecked")
        final void recycledHolder(b0_2 holder) {
            onViewRecycled((VH) holder);
        }

        public final boolean hasObservers() {
            return a_5.hasObservers();
        }

        public final void notifyDataSetChanged() {
            a_5.b();
        }

        public final void notifyItemChanged(int position) {
            a_5.d(position, 1, null);
        }

        public final void h(int position) {
            notifyItemChanged(position);
        }

        public final void notifyItemChanged(int position, Object payload) {
            a_5.d(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            a_5.d(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            a_5.d(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            a_5.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            a_5.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            a_5.notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            a_5.notifyItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            a_5.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /** Tells the registered observers of an adapter about changes. */
    public static class AdapterDataObservable extends Observable<g_2> {
        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        private List<g_2> observers() {
            synchronized (mObservers) {
                ArrayList<g_2> copy = new ArrayList<>(mObservers);
                Collections.reverse(copy);
                return copy;
            }
        }

        /** notifyChanged */
        public void b() {
            for (g_2 o : observers()) o.a();
        }

        /** notifyItemRangeChanged with a payload */
        public void d(int positionStart, int itemCount, Object payload) {
            for (g_2 o : observers()) o.c(positionStart, itemCount, payload);
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (g_2 o : observers()) o.d(positionStart, itemCount);
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (g_2 o : observers()) o.f(positionStart, itemCount);
        }

        /** notifyItemRangeRemoved */
        public void f(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            for (g_2 o : observers()) o.e(fromPosition, toPosition, 1);
        }
    }

    /** Adapter data observer: a changed, b/c range changed, d inserted, e moved, f removed. */
    public abstract static class g_2 {
        public void a() {
        }

        public void b(int positionStart, int itemCount) {
        }

        public void c(int positionStart, int itemCount, Object payload) {
            b(positionStart, itemCount);
        }

        public void d(int positionStart, int itemCount) {
        }

        public void e(int fromPosition, int toPosition, int itemCount) {
        }

        public void f(int positionStart, int itemCount) {
        }
    }

    /** Lays out the holders; the base class stacks rows of one item, subclasses add spans. */
    public abstract static class LayoutManager {
        RecyclerView rv;
        int anchorPos, anchorOffset;
        int pendingPos = -1, pendingOffset;

        public void onLayoutChildren(Recycler recycler, State state) {
            if (rv != null) {
                rv.fill();
            }
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            } else if (lp instanceof MarginLayoutParams) {
                return new LayoutParams((MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        /**
         * Always true, whereas the library's base LayoutManager returns false and leaves vertical
         * scrolling to subclasses such as LinearLayoutManager.
         */
        public boolean canScrollVertically() {
            return true;
        }

        int spanCount() {
            return 1;
        }

        boolean isFullSpan(b0_2 holder) {
            return false;
        }

        void setSpanIndex(LayoutParams lp, int index) {
        }

        /** First position of the row that holds position. */
        int rowStart(int position) {
            return position;
        }

        int rowIndexOf(int position) {
            return position;
        }

        /**
         * The target always becomes the top row at offset 0, whereas LinearLayoutManager scrolls
         * only as far as needed to make the position visible.
         */
        public void scrollToPosition(int position) {
            pendingPos = position;
            pendingOffset = 0;
            if (rv != null) {
                rv.requestLayout();
            }
        }

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }

        public int getChildCount() {
            return rv == null ? 0 : rv.getChildCount();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        public void requestLayout() {
            if (rv != null) {
                rv.requestLayout();
            }
        }

        int viewportHeight() {
            return rv == null ? 0 : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
        }

        /** Position of the first (or last) holder on screen, wholly on screen if complete. */
        int findVisible(boolean first, boolean complete) {
            if (rv == null || rv.attached.isEmpty()) {
                return NO_POSITION;
            }
            int height = viewportHeight();
            ArrayList<b0_2> list = new ArrayList<>(rv.attached);
            if (!first) {
                Collections.reverse(list);
            }
            for (b0_2 h : list) {
                int top = h.top;
                int bottom = h.top + h.a.getMeasuredHeight();
                boolean visible = complete ? top >= 0 && bottom <= height : bottom > 0 && top < height;
                if (visible) {
                    return h.position;
                }
            }
            return NO_POSITION;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        b0_2 holder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }
    }

    public static class State {
        int itemCount;
        int width;
        int viewport;
        int contentHeight;

        public int getItemCount() {
            return itemCount;
        }
    }

    public final class Recycler {
        /**
         * Never reuses the holder already on screen for the position and always binds one from the
         * pool or a new one, whereas RecyclerView's Recycler first looks in its scrap and cache.
         */
        public View getViewForPosition(int position) {
            b0_2 h = holderFor(position, new HashMap<>());
            return h.a;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Scroll listener (real name: OnScrollListener, which extends this). */
    public abstract static class r_2 {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class OnScrollListener extends r_2 {
    }

    /** Item touch listener. */
    public interface q_2 {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Child attach listener. */
    public interface o_2 {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
