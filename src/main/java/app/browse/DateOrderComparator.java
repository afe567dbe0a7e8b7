/*
 * Sorts ChainedAdInfo entries newest first by a date taken from the SavedItem in each entry's tag.
 * It uses two fallback dates, supplied at construction, for entries that have no date. Each side
 * picks its date by its own rule, and then the right date is compared to the left.
 */
package app.browse;

import com.zalvaza.tordera.models.SavedItem;

import ads.model.ChainedAdInfo;

import base.KeyedItem;

import java.util.Comparator;
import java.util.Date;

public final class DateOrderComparator implements Comparator {
    public final Date firstFallback;
    public final Date secondFallback;

    public DateOrderComparator(Date date, Date result) {
        this.firstFallback = date;
        this.secondFallback = result;
    }

    @Override
    public final int compare(Object first, Object second) {
        Date date = this.firstFallback;
        Date result = this.secondFallback;
        KeyedItem left = (ChainedAdInfo) first;
        KeyedItem right = (ChainedAdInfo) second;
        Object obj1 = left.tag;
        // The left date is the product's creation time only when the tag is a product SavedItem
        // that has a time. Otherwise it stays the first fallback.
        Date date2 = date;
        if (obj1 instanceof SavedItem) {
            SavedItem savedItem = (SavedItem) obj1;
            if ("product".equals(savedItem.getType()) && savedItem.getTimeCreated() != null) {
                date2 = savedItem.getTimeCreated();
            }
        }
        Object obj2 = right.tag;
        // The right date is chosen in four cases. A tag that is not a SavedItem gets the second
        // fallback. A product without a creation time also gets the second fallback. A SavedItem
        // of another type keeps the first fallback. Any other product takes its creation time.
        Date date3 = date;
        if (obj2 instanceof SavedItem) {
            SavedItem savedItem2 = (SavedItem) obj2;
            if ("product".equals(savedItem2.getType())) {
                date3 = savedItem2.getTimeCreated() != null ? savedItem2.getTimeCreated() : result;
            }
        } else {
            date3 = result;
        }
        // The order is reversed: a right date later than the left gives a positive result, which
        // moves the left entry after it.
        return date3.compareTo(date2);
    }
}
