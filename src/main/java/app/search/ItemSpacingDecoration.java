/*
 * Adds spacing around each item of a RecyclerView whose items use StaggeredGridLayoutManager
 * layout params: full spacing on the outer sides and below every item, and half spacing on the
 * inner side of the items in the 0 and 1 cases.
 */
package app.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemSpacingDecoration(SearchFragment searchActivity,
                          int spacingInPixels) {
        this.spacing = spacingInPixels;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.J(view);
        int itemPosition = 0;

        StaggeredGridLayoutManager.LayoutParams lp
                = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        itemPosition = lp.d();

        // the very first item
        if (position == 0) {
            outRect.right = outRect.left = spacing;
        } else {
            // The item in the 0 case gets full spacing on its left and half on its right, and the
            // item in the 1 case gets the mirror, so two such items side by side have half plus
            // half between them. With spacing 8 that is 8/4 and 4/8, a gap of 8. Any other value
            // leaves left and right unset here.
            if (itemPosition==0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else if (itemPosition==1) {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
        }

        // add bottom padding for every element
        outRect.bottom = spacing;
    }
}
