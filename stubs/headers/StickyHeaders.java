// Stand-in for a sticky-headers RecyclerView library's decoration (also imported as recycler.AdapterScrollHelper): draws the header of the top item's section over the top of the list.
package headers;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sticky.StickyHeaderAdapter;

public class StickyHeaders extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    private RecyclerView.ViewHolder header;
    private int boundPosition = RecyclerView.NO_POSITION;

    public StickyHeaders(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
        }
    }

    /** The header for the top item, bound and laid out to the list's width, or null. */
    public View currentHeader(RecyclerView parent) {
        if (parent.getChildCount() == 0) {
            return null;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        int headerPosition = adapter.getHeaderPositionForItem(position);
        if (headerPosition < 0) {
            return null;
        }
        if (header == null) {
            header = adapter.onCreateHeaderViewHolder(parent);
            boundPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != boundPosition) {
            adapter.onBindHeaderViewHolder(header, headerPosition);
            boundPosition = headerPosition;
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return header.itemView;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View view = currentHeader(parent);
        if (view == null) {
            return;
        }
        // The next section's header pushes this one up as it reaches the top.
        int offset = 0;
        int headerPosition = boundPosition;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderPositionForItem(position) == position
                    && position != headerPosition) {
                offset = Math.min(0, child.getTop() - view.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }
}
