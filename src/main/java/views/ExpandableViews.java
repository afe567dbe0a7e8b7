// A row binding that can expand: its root grows to the parent's height when showMoreText is clicked
// (ClickActionListener kind 11). layouts.LayoutBinding is one (the watchlist discover row: showMoreText = header).
package views;

import android.view.View;

public abstract class ExpandableViews extends o.f_2 {
    public Object showMoreText;

    public abstract View getRoot();
}
