/*
 * Orders either ChainedAdInfo or Reference objects, depending on mode. Mode 0 sorts entries by the
 * major field of their RequestKey extras, highest first. Any other mode sorts references by id and
 * then by key.
 */
package app.browse;

import ads.model.ChainedAdInfo;
import ads.model.RequestKey;

import references.Reference;

import util.Comparisons;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class RankComparator implements Comparator {
    public static final RankComparator BY_RANK;
    public static final RankComparator BY_SCORE_THEN_NAME;

    public final int mode;

    static {
        BY_RANK = new RankComparator(0);
        BY_SCORE_THEN_NAME = new RankComparator(1);
    }

    public RankComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        RequestKey secondKey;
        switch (this.mode) {
            case 0:
                ChainedAdInfo adInfo1 = (ChainedAdInfo) left;
                ChainedAdInfo adInfo2 = (ChainedAdInfo) right;
                ExecutorService executor = SavedItemsManager.executor;
                RequestKey firstKey = adInfo1.extras;
                // If either entry has no extras, the pair counts as equal, so under a stable sort
                // those entries keep their existing relative order.
                if (firstKey == null || (secondKey = adInfo2.extras) == null) {
                    return 0;
                }
                int secondMajor = secondKey.major;
                int firstMajor = firstKey.major;
                if (secondMajor == firstMajor) {
                    return 0;
                }
                // Sorting is descending: a first major of 5 and a second major of 3 gives -1, so
                // the first entry sorts ahead.
                return secondMajor < firstMajor ? -1 : 1;
            default:
                Reference firstRef = (Reference) left;
                Reference secondRef = (Reference) right;
                int compare = Comparisons.compareValues(firstRef.id, secondRef.id);
                // Ids decide first, through Comparisons.compareValues. Only on a tie does the
                // key's own compareTo decide.
                return compare == 0 ? firstRef.key.compareTo(secondRef.key) : compare;
        }
    }
}
