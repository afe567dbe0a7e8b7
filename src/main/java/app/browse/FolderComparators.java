/*
 * Three shared comparators chosen by order: 0 sorts ProspectorAdapter.Row by sortPrice, 1 sorts
 * AdInfo by title, and any other value sorts KeyedEntry by key through
 * ValueComparisons.compareKeys. The Comparator is raw, so elements of another type fail with
 * ClassCastException when compared.
 */
package app.browse;

import ads.model.AdInfo;

import app.ui.SearchAlertFragment;

import entries.KeyedEntry;

import java.util.Comparator;

import ordering.ValueComparisons;

public final class FolderComparators implements Comparator {
	public static final FolderComparators BY_KEY = new FolderComparators(0);
	public static final FolderComparators BY_NAME = new FolderComparators(1);
	public static final FolderComparators BY_VALUE = new FolderComparators(2);
	public final int order;

	@Override // java.util.Comparator
	public final int compare(Object o1, Object o2) {
		switch (order) {
        	case 0:
                ProspectorAdapter.Row row1 = (ProspectorAdapter.Row)o1;
                ProspectorAdapter.Row row2 = (ProspectorAdapter.Row)o2;
                String expeditionId = ProspectorAdapter.expeditionId;
                // A null sortPrice on the first row throws NullPointerException.
                return row1.sortPrice.compareTo(row2.sortPrice);
	        case 1:
	        	int listMode = SearchAlertFragment.DEFAULT_SORT_ORDER;
	        	return ((AdInfo)o1).title.compareTo(((AdInfo)o2).title);
	        default:
                return ValueComparisons.compareKeys(((KeyedEntry) o1).key, ((KeyedEntry) o2).key);
		}
	}

	public FolderComparators(int order) {
		this.order = order;
	}
}
