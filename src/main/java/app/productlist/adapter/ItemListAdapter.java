/*
 * Keeps the adapter's rows in a list of ListItem and maps positions to items and view types.
 * getItem returns null for an empty list. An out-of-range index is logged and answered with the
 * last item. removeLoadMoreItem drops the final row only when it is a loading row.
 */
package app.productlist.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public abstract class ItemListAdapter extends BaseProductAdapter {
    public List<ListItem> items = new ArrayList();

    public ItemListAdapter(Context context) {
        super(context);
    }

    /**
     * Example: with 5 items, index 7 logs "index is 7, and size is 5" and returns item 4. A
     * negative index is handled the same way.
     */
    public ListItem getItem(int index) {
        if (getItemCount() == 0) {
            return null;
        }
        try {
            return items.get(index);
        } catch (IndexOutOfBoundsException e) {
            Object[] objArr = {Integer.valueOf(index), Integer.valueOf(getItemCount())};
            AppLogger.logger.error(e, "index is %d, and size is %d", objArr);
            return items.get(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both calls go through getItem, so a missing row reports -1, while an out-of-range
        // position reports the last item's type.
        return getItem(position) == null ? -1 : getItem(position).viewType;
    }

    public void removeLoadMoreItem() {
        if (getItemCount() != 0) {
            int itemCount = getItemCount() - 1;
            // 3 is TYPE_LOADING, and only the last row is checked, so a loading row elsewhere
            // stays in the list.
            if (getItem(itemCount).viewType == 3) {
                items.remove(itemCount);
                mObservable.f(itemCount, 1);
            }
        }
    }
}
