/*
 * Stores nine views and objects that the caller has already looked up, without lookup, inflation
 * or checks; getRoot returns root. A null argument leaves its field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the legacy search screen (fragment_searchable); the fragment looks the views up
 * and hands them in, with the binding of the included watchlist toolbar.
 */
public final class SearchBinding implements ViewBinding {
    /**
     * root and drawerLayout are separate parameters of the same type, so whether they name one
     * view depends only on what the caller passes.
     */
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final RelativeLayout empty;
    public final TextView emptyMessageTv;
    public final ProgressBar progress;
    public final FrameLayout rightDrawer;
    public final RecyclerView rv;
    public final LinearLayout rvContainer;
    public final com.google.android.gms.internal.ads.d5_2 watchlistToolbar;

    /**
     * Arguments are positional; the two DrawerLayout parameters come first and can be swapped
     * without a compile error.
     */
    public SearchBinding(DrawerLayout root, DrawerLayout drawerLayout, RelativeLayout empty, TextView emptyMessageTv,
            ProgressBar progress, FrameLayout rightDrawer, RecyclerView rv, LinearLayout rvContainer,
            com.google.android.gms.internal.ads.d5_2 watchlistToolbar) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.empty = empty;
        this.emptyMessageTv = emptyMessageTv;
        this.progress = progress;
        this.rightDrawer = rightDrawer;
        this.rv = rv;
        this.rvContainer = rvContainer;
        this.watchlistToolbar = watchlistToolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
