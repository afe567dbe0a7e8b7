/*
 * Orders items in one of two ways, chosen by the integer mode. Mode 0 casts both sides to Alert
 * and puts the most recently updated first. Any other mode casts both sides to Document and hands
 * them to Documents.compare. The two static instances cover both modes.
 */
package app.browse;

import com.zalvaza.tordera.models.Alert;

import model.Document;
import model.Documents;

import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;

public final class AlertOrderComparator implements Comparator {
    public static final AlertOrderComparator BY_UPDATED_DESC;
    public static final AlertOrderComparator BY_DOCUMENT;

    public final int mode;

    static {
        BY_UPDATED_DESC = new AlertOrderComparator(0);
        BY_DOCUMENT = new AlertOrderComparator(1);
    }

    public AlertOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                Alert alert = (Alert) left;
                Alert alert2 = (Alert) right;
                ExecutorService executor = SavedItemsManager.executor;
                Date timeUpdated = alert.getTimeUpdated();
                // A missing update time counts as Long.MAX_VALUE, so alerts without one sort ahead
                // of every dated alert.
                long other = Long.MAX_VALUE;
                long time;
                if (timeUpdated != null) {
                    time = alert.getTimeUpdated().getTime();
                } else {
                    time = Long.MAX_VALUE;
                }
                if (alert2.getTimeUpdated() != null) {
                    other = alert2.getTimeUpdated().getTime();
                }
                // The result is inverted so the newest comes first: left at 2000 ms and right at
                // 1000 ms gives -1, so left comes first. Two missing times compare as equal.
                return time < other ? 1 : time > other ? -1 : 0;
            default:
                return compareItems(left, right);
        }
    }

    private final int compareItems(Object left, Object right) {
        return Documents.compare((Document) left, (Document) right);
    }
}
