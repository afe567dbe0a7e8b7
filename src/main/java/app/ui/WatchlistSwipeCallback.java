/*
 * Swipe handling for watchlist rows, with dragging refused by onMove. g paints a coloured
 * background and icon behind a row while it is swiped. onSwiped turns a left swipe into
 * confirmRemove and any other swipe into an edit. confirmRemove drops an ad row or asks for
 * confirmation in a dialog. initIcons creates the drawables on the first draw and iconsReady marks
 * that they exist.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.UpgradeToProActivity;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.ViewUtils;
import app.browse.FeedAdapter;
import app.ui.items.UpgradeCardViewHolder;

public class WatchlistSwipeCallback extends androidx.recyclerview.widget.r_2.g_2 {

    public final WatchlistFragment watchlist;

    // set by initIcons on the first draw
    public Drawable editBackground, deleteBackground;
    public Drawable editIcon, deleteIcon;
    public int iconMargin;
    public boolean iconsReady;

    public WatchlistSwipeCallback(WatchlistFragment watchlist, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.watchlist = watchlist;
    }

    @Override
    public void g(
            Canvas canvas,
            RecyclerView recyclerView,
            RecyclerView.b0_2 viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        try {
            View itemView = viewHolder.a;
            int itemPosition = viewHolder.k();
            // A position of -1 ends drawing here, before initIcons and before super.g, so nothing
            // is painted for that row.
            if (itemPosition == -1) return;

            if (!this.iconsReady) {
                initIcons();
            }

            // Upgrade cards get only the default drawing, with no background or icon.
            if (viewHolder instanceof UpgradeCardViewHolder) {
                super.g(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            }

            // A negative dX is a leftward swipe, and the background spans from the right edge plus
            // dX to the right edge; e.g. a right edge of 1080 and a dX of -200 give 880 to 1080.
            if (dX < 0) {
                // draw background
                this.deleteBackground.setBounds(
                        itemView.getRight() + (int)dX,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom());
                this.deleteBackground.draw(canvas);

                // draw icon
                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = this.deleteIcon.getIntrinsicWidth();
                int intrinsicHeight = this.deleteIcon.getIntrinsicWidth();
                int left = itemView.getRight() - this.iconMargin - intrinsicWidth;
                int right = itemView.getRight() - this.iconMargin;
                // E.g. a row 160 tall with a 48 px icon puts the icon's top 56 below the row's
                // top.
                int top = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int bottom = top + intrinsicHeight;
                this.deleteIcon.setBounds(left, top, right, bottom);
                this.deleteIcon.draw(canvas);
            } else if (viewHolder instanceof View.OnLongClickListener) {
                // draw background
                this.editBackground.setBounds(
                        itemView.getLeft(),
                        itemView.getTop(),
                        itemView.getLeft() + (int)dX,
                        itemView.getBottom());
                this.editBackground.draw(canvas);

                // draw icon
                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = this.editIcon.getIntrinsicWidth();
                int intrinsicHeight = this.editIcon.getIntrinsicWidth();
                // This branch runs only for holders that handle long clicks, so other rows get
                // just the default drawing; the background grows from the left edge by dX.
                int left = itemView.getLeft() + this.iconMargin;
                int right = itemView.getLeft() + this.iconMargin + intrinsicWidth;
                int top = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int bottom = top + intrinsicHeight;
                this.editIcon.setBounds(left, top, right, bottom);
                this.editIcon.draw(canvas);
            }
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "This sometimes crashes on Android 4.");
        }
        // Reached after any background is painted and after a logged exception; only the -1 and
        // upgrade card returns skip it.
        super.g(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder, RecyclerView.b0_2 target) {
        // Returning false refuses every drag move.
        return false;
    }

    // Left swipe asks to remove the row; right swipe opens the row's editor and puts the row back.
    @Override
    public void onSwiped(RecyclerView.b0_2 viewHolder, int direction) {
        // Any direction other than LEFT takes the edit path, even when the holder cannot handle
        // long clicks, and the position, 1 and null still go to adapter2.notifier.d.
        if (direction == androidx.recyclerview.widget.ItemTouchHelper.LEFT) {
            confirmRemove(viewHolder);
        } else {
            if (viewHolder instanceof View.OnLongClickListener) {
                ((View.OnLongClickListener) viewHolder).onLongClick(viewHolder.a);
            }
            this.watchlist.adapter2.notifier.d(viewHolder.k(), 1, null);
        }
    }

    public final com.google.firebase.firestore.a_2 getFolderRef() {
        // Returns null when no folder is selected. Otherwise the path is users, the auth value,
        // folders, then the selected folder's key.
        if (this.watchlist.viewModel2.folders.selected.d() == null) return null;
        return FirebaseFirestore.d()
                .a("users")
                .n(FirebaseAuth.getInstance().a())
                .d("folders")
                .n((String) this.watchlist.viewModel2.folders.selected.d().key);
    }

    public final void initIcons() {
        // set background
        this.deleteBackground = new ColorDrawable(watchlist.getResources().getColor(R.color.design_default_color_error));
        this.editBackground = new ColorDrawable(watchlist.getResources().getColor(R.color.tordera_primary));

        // set delete icon
        this.deleteIcon = d0.a_2.d(watchlist.getContext(), R.drawable.ic_delete_24px);
        // SRC_ATOP with white keeps each icon's shape and replaces its colour.
        this.deleteIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);

        // set edit icon
        this.editIcon = d0.a_2.d(watchlist.getContext(), R.drawable.ic_edit_24px);
        this.editIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);

        // set margins
        this.iconMargin = ViewUtils.dpToPx(16);

        // Set last, so if an earlier line throws, the exception is caught in g, the flag stays
        // false and the next draw tries again.
        this.iconsReady = true;
    }

    public final void confirmRemove(RecyclerView.b0_2 viewHolder) {
        // The position is read once here and given to both dialog listeners, so they act on the
        // row as it was when swiped.
        int position = viewHolder.k();
        FeedAdapter.FeedItem feedItem = null;
        // With no adapter, feedItem stays null and the dialog path is taken.
        if (this.watchlist.adapter2 != null) {
            feedItem = this.watchlist.adapter2.items.get(position);
        }
        if (feedItem != null && feedItem.adView != null) { // ad
            // An ad row has adapter2.h called with its position and then opens
            // UpgradeToProActivity with "ad", without any dialog.
            this.watchlist.adapter2.h(position);
            UpgradeToProActivity.launch(this.watchlist.getContext(), "ad", null);
        } else {
            a9.b_2 dialog = new a9.b_2(this.watchlist.getContext());
            dialog.n(R.string.stop_watching_question);
            dialog.a.c = R.drawable.ic_delete_24px;
            dialog.i(R.string.stop_watching_confirm);
            dialog.k(R.string.remove, new DialogClickListener(this, position));
            dialog.j(R.string.cancel, null);
            // DismissListener receives the same position as the Remove button's listener.
            dialog.a.p = new DismissListener(this, position);
            dialog.h();
        }
    }

}
