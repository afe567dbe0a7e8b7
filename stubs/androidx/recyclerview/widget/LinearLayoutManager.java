// Stand-in for androidx LinearLayoutManager (obfuscated members: U0 first completely visible, Y0 first visible, a1 last visible, z0 scrollToPosition, q1 scrollToPositionWithOffset): a vertical list, one item per row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Orientation and reverseLayout are only stored: this stub always stacks rows top to bottom,
     * unlike LinearLayoutManager.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /**
     * XML attributes are ignored here, whereas LinearLayoutManager reads orientation and layout
     * direction from them.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return orientation;
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int Y0() {
        return findFirstVisibleItemPosition();
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int U0() {
        return findFirstCompletelyVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int a1() {
        return findLastVisibleItemPosition();
    }

    public void z0(int position) {
        scrollToPosition(position);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPos = position;
        pendingOffset = offset;
        requestLayout();
    }

    public void q1(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }
}
