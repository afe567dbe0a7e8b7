/*
 * Scroll listener that links the home screen's extended FAB to the scroll direction of the list,
 * using the vertical delta dy from each onScrolled call.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.tordera.activities.HomeActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    public final HomeActivity activity;

    public HomeScrollListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    // Shrinks the FAB while scrolling down and extends it again while scrolling up
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // isExtended is checked first, so shrink and extend are called only when the state
        // changes. A dy of 0, as in a horizontal-only scroll, leaves the button as it is.
        if (dy > 0 && ((ExtendedFloatingActionButton) activity.binding.fab).isExtended()) {
            ((ExtendedFloatingActionButton) activity.binding.fab).shrink();
        } else if (dy < 0 && !((ExtendedFloatingActionButton) activity.binding.fab).isExtended()) {
            ((ExtendedFloatingActionButton) activity.binding.fab).extend();
        }
    }
}
