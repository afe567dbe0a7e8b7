/*
 * Lifecycle observer that calls refresh on its target for every change; the type is stored but
 * every branch does the same thing, and the delivered value is ignored.
 */
package app.ui;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final int type;
    public final RefreshHost.Refreshable target;

    public RefreshObserver(RefreshHost.Refreshable refreshable, int i) {
        this.type = i;
        this.target = refreshable;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                this.target.refresh();
                return;
            case 1:
                this.target.refresh();
                return;
            default:
                this.target.refresh();
                return;
        }
    }
}
