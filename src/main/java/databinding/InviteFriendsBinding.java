/*
 * Keeps the invite screen's root, app bar, toolbar, copy and share buttons, and link and progress
 * texts exactly as its caller passes them, without doing any lookups of its own.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/** View binding of activity_invite_friends; the link text is also read as inviteText. */
public final class InviteFriendsBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appbar;
    public final MaterialButton copy;
    public final AppCompatTextView link;
    public final AppCompatTextView inviteText;
    public final AppCompatTextView progress;
    public final MaterialButton share;
    public final Toolbar toolbar;

    /**
     * Seven parameters fill eight fields: inviteText has no parameter of its own and is set from
     * link, so both names reach the same text view.
     */
    public InviteFriendsBinding(CoordinatorLayout root, AppBarLayout appbar, MaterialButton copy,
            AppCompatTextView link, AppCompatTextView progress, MaterialButton share, Toolbar toolbar) {
        this.root = root;
        this.appbar = appbar;
        this.copy = copy;
        this.link = link;
        this.inviteText = link;
        this.progress = progress;
        this.share = share;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
