/*
 * Holds one adapter row: its view type, a product for product rows and a payload for type 6 rows.
 * equals first requires equal view types. Types 1, 2 and 3 then count as equal with no further
 * check, type 0 compares products and type 6 compares payloads. hashCode uses the product's hash
 * only for type 0, so equal items always get equal hashes.
 */
package app.productlist.adapter;

import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.legacy.network.models.response.Product;

import nativead.ItemPayload;

public class ListItem {
    /**
     * The default -1 matches the type ItemListAdapter reports for a missing row.
     */
    public int viewType = -1;
    public Product product = null;
    public ItemPayload payload;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) o;

        if (viewType != listItem.viewType) {
            return false;
        }

        // Loading, header and type-1 rows compare equal whenever their types match. For example,
        // two loading rows are equal regardless of their product or payload.
        if (viewType == 3) {
            return true;
        }

        if (viewType == 2) {
            return true;
        }

        if (viewType == 1) {
            return true;
        }


        // Two product rows with null products are equal, and a null product never equals a
        // non-null one.
        if (viewType == 0) {
            if (product != null) {
                if (!product.equals(listItem.product))
                    return false;
            } else {
                if (listItem.product != null)
                    return false;
            }
        }


        if (viewType == 6) {
            if (payload != null) {
                if (!payload.equals(listItem.payload))
                    return false;
            } else {
                if (listItem.payload != null)
                    return false;
            }
        }


        return true;
    }

    @Override
    public int hashCode() {
        // Example: a type-0 row whose product hashes to 42 returns 42. A type-2 row returns 2 + 0
        // * 31 = 2. Types -1, 1, 3 and 6 return 0.
        int hashCode = viewType == 0 && product != null ? product.hashCode() : 0;
        int type = viewType;
        if (type == -1) {
            return hashCode * 31;
        }
        if (type == 2) {
            return (type + (hashCode * 31));
        }
        if (type == 1) {
            TordeRaApplication.getInstance().getApplicationContext();
            return hashCode;
        }
        return hashCode;
    }
}
