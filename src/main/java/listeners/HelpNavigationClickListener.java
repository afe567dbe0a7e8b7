package listeners;

import android.view.View;

import app.listeners.ClickActionListener;

import com.zalvaza.tordera.activities.HelpActivity;

/** Up on the Help toolbar: leaves Help the way the shared click listener does for it. */
public final class HelpNavigationClickListener implements View.OnClickListener {
    private final ClickActionListener delegate;

    public HelpNavigationClickListener(HelpActivity activity) {
        this.delegate = new ClickActionListener(activity);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
