/*
 * Click handler for the what's new list: type 0 acts as a back press on the host activity, and
 * every other type passes the clicked view to the fragment's openFeature.
 */
package app.ui;

import android.view.View;

import com.zalvaza.tordera.fragments.WhatsNewListFragment;

public final class WhatsNewClickListener implements View.OnClickListener {
    public final int type;
    public final WhatsNewListFragment fragment;

    public WhatsNewClickListener(WhatsNewListFragment whatsNewListFragment, int i) {
        this.type = i;
        this.fragment = whatsNewListFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                this.fragment.requireActivity().onBackPressed();
                return;
            default:
                this.fragment.openFeature(v);
                return;
        }
    }
}
