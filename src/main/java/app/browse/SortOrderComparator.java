/*
 * Picks one of three orderings by mode. Mode 0 orders ChainedAdInfo by score, highest first. Mode
 * 1 orders Reference by key and then by id. Any other mode orders SortKey by its own compareTo. A
 * static instance exists for each mode.
 */
package app.browse;

import ads.model.ChainedAdInfo;

import model.SortKey;

import references.Reference;

import util.Comparisons;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;

public final class SortOrderComparator implements Comparator {
    public static final SortOrderComparator BY_PRICE;
    public static final SortOrderComparator BY_NAME_THEN_ID;
    public static final SortOrderComparator BY_ITEM;

    public final int mode;

    static {
        BY_PRICE = new SortOrderComparator(0);
        BY_NAME_THEN_ID = new SortOrderComparator(1);
        BY_ITEM = new SortOrderComparator(2);
    }

    public SortOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                ChainedAdInfo first = (ChainedAdInfo) left;
                ChainedAdInfo second = (ChainedAdInfo) right;
                ExecutorService executor = SavedItemsManager.executor;
                // The arguments are swapped for descending order: scores 2.5 and 1.0 give -1, so
                // the 2.5 entry comes first. Float.compare ranks NaN above every number, so NaN
                // scores lead.
                return Float.compare(second.score, first.score);
            case 1:
                Reference firstRef = (Reference) left;
                Reference secondRef = (Reference) right;
                int compare = firstRef.key.compareTo(secondRef.key);
                // Keys decide first. Equal keys fall back to comparing ids with
                // Comparisons.compareValues.
                return compare == 0 ? Comparisons.compareValues(firstRef.id, secondRef.id) : compare;
            default:
                return ((SortKey) left).compareTo((SortKey) right);
        }
    }
}
