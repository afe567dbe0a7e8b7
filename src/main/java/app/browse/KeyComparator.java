/*
 * Compares two kinds of objects, chosen by mode. Mode 0 orders ChainedAdInfo by mediaType. Any
 * other mode orders Report.Attribute by getKey. Both use the ascending natural order of compareTo.
 */
package app.browse;

import ads.model.ChainedAdInfo;

import reports.Report;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class KeyComparator implements Comparator {
    public static final KeyComparator BY_NAME;
    public static final KeyComparator BY_KEY;

    public final int mode;

    static {
        BY_NAME = new KeyComparator(0);
        BY_KEY = new KeyComparator(1);
    }

    public KeyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                ChainedAdInfo adInfo1 = (ChainedAdInfo)left;
                ChainedAdInfo adInfo2 = (ChainedAdInfo)right;
                ExecutorService executor = SavedItemsManager.executor;
                // The left mediaType must be non-null, because compareTo is called on it.
                return adInfo1.mediaType.compareTo(adInfo2.mediaType);
            default:
                return ((Report.Attribute) left).getKey().compareTo(((Report.Attribute) right).getKey());
        }
    }
}
