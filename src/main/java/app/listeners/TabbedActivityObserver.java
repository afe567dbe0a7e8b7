/*
 * Reacts to values delivered to TabbedActivity through m(Object), with kind choosing how the value
 * is read. Kind 0 treats it as the selected SavedItem and, when it is null, resets
 * watchlist-related state held in the activity's v. Any other kind treats it as a requested URL
 * string and opens it through DeeplinkUtils. Both kinds write a debug log line and record the
 * value with bb.e_2.a().a.d under a key before acting.
 */
package app.listeners;

import android.net.Uri;

import app.auth.DeeplinkUtils;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.SavedItem;

import java.util.ArrayList;

public final class TabbedActivityObserver implements androidx.lifecycle.u_2, h9.f_2.c_2 {
    public final int kind;
    public final TabbedActivity activity;

    public TabbedActivityObserver(TabbedActivity tabbedActivity, int kind) {
        this.kind = kind;
        this.activity = tabbedActivity;
    }

    @Override
    public void m(Object obj) {
        switch (this.kind) {
            case 0: {
                TabbedActivity tabbedActivity = this.activity;
                SavedItem savedItem = (SavedItem) obj;
                int ignored = TabbedActivity.x;
                tabbedActivity.getClass();
                logging.AppLogger.tree.debug("viewModel.watchlist.selected: onWatchlistSelectedChanged", new Object[0]);
                bb.e_2.a().a.d("watchlist.selected", savedItem != null ? savedItem.documentId : null);
                // Only a cleared selection changes state: two flags are set to false, two values
                // to null and one list to empty. A non-null item returns right after being
                // recorded above.
                if (savedItem == null) {
                    tabbedActivity.v.i.b.j(Boolean.FALSE);
                    tabbedActivity.v.g.f.a.j(Boolean.FALSE);
                    tabbedActivity.v.h.a.j(null);
                    tabbedActivity.v.g.c.j(null);
                    tabbedActivity.v.g.d.j(new ArrayList());
                    return;
                }
                return;
            }
            default: {
                TabbedActivity tabbedActivity = this.activity;
                String str = (String) obj;
                int ignored = TabbedActivity.x;
                tabbedActivity.getClass();
                // A null string is ignored, so nothing is opened or logged when the value is null.
                if (str != null) {
                    logging.AppLogger.tree.debug("viewModel.browser.requestedUrl: onBrowserRequestedUrlChanged", new Object[0]);
                    bb.e_2.a().a.d("browser.requestedUrl", str);
                    // v.h.a is set to null before the URL is opened. Any exception from parsing or
                    // opening is logged and swallowed rather than thrown out of the callback.
                    tabbedActivity.v.h.a.j(null);
                    try {
                        DeeplinkUtils.openUrl(tabbedActivity, Uri.parse(str), null);
                        return;
                    } catch (Exception e) {
                        logging.AppLogger.tree.error(e, "Error opening URL.", new Object[0]);
                        return;
                    }
                }
                return;
            }
        }
    }
}
