// Stand-in for androidx StaggeredGridLayoutManager: items go in rows of spanCount columns; a full-span item takes a row of its own.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int spanCount;
    final int orientation;
    /** Whether each view type was created full-span (learnt from the holders the adapter makes). */
    final SparseBooleanArray fullSpanByType = new SparseBooleanArray();

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Orientation is ignored here; the library uses WRAP_CONTENT width and MATCH_PARENT height
        // when HORIZONTAL.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    boolean isFullSpan(RecyclerView.b0_2 holder) {
        boolean full = holder.a.getLayoutParams() instanceof LayoutParams
                && ((LayoutParams) holder.a.getLayoutParams()).f;
        fullSpanByType.put(holder.getItemViewType(), full);
        return full;
    }

    @Override
    void setSpanIndex(RecyclerView.LayoutParams lp, int index) {
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).spanIndex = index;
        }
    }

    /**
     * Full span comes from the last holder seen of that view type, false if none; the library
     * reads each item's own LayoutParams.
     */
    private boolean fullSpanAt(int position) {
        int type = rv.adapter.getItemViewType(position);
        return fullSpanByType.get(type, false);
    }

    @Override
    int rowStart(int position) {
        int start = 0;
        int count = getItemCount();
        while (start < count) {
            int end = rowEnd(start, count);
            if (position < end) {
                return start;
            }
            start = end;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    int rowIndexOf(int position) {
        int start = 0, row = 0;
        int count = getItemCount();
        while (start < count && start < position) {
            start = rowEnd(start, count);
            row++;
        }
        return row;
    }

    /**
     * Rows fill up to spanCount items in order and break before a full-span item; the library puts
     * each item in the column that ends first.
     */
    private int rowEnd(int start, int count) {
        if (fullSpanAt(start)) {
            return start + 1;
        }
        int end = start;
        while (end < count && end - start < spanCount && !fullSpanAt(end)) {
            end++;
        }
        return end;
    }

    /** First visible position in each column. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        // A too-short array is replaced here; the library throws IllegalArgumentException.
        int[] result = into != null && into.length >= spanCount ? into : new int[spanCount];
        for (int i = 0; i < spanCount; i++) {
            result[i] = RecyclerView.NO_POSITION;
        }
        if (rv == null) {
            return result;
        }
        int height = viewportHeight();
        for (RecyclerView.b0_2 h : rv.attached) {
            int bottom = h.top + h.a.getMeasuredHeight();
            if (bottom <= 0 || h.top >= height) {
                continue;
            }
            LayoutParams lp = (LayoutParams) h.a.getLayoutParams();
            for (int span = 0; span < spanCount; span++) {
                if ((lp.f || lp.spanIndex == span) && result[span] == RecyclerView.NO_POSITION) {
                    result[span] = h.position;
                }
            }
        }
        return result;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** Full span. */
        public boolean f;
        int spanIndex = -1;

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

        public void setFullSpan(boolean fullSpan) {
            f = fullSpan;
        }

        public boolean isFullSpan() {
            return f;
        }

        /** Span index. */
        public final int d() {
            return spanIndex;
        }
    }
}
