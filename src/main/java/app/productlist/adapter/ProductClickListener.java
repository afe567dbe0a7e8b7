/*
 * Handles a tap on a product card. It gets a position from the holder and looks up the item
 * through the listener's adapter, which must be a SearchFragment. It records a tracking event,
 * builds a SavedItem from the product's id, title and image URL, and opens the comparison screen
 * with it. Nothing happens when the position is -1, no listener is set, or the item has no
 * product.
 */
package app.productlist.adapter;

import android.view.View;

import com.zalvaza.tordera.legacy.network.models.response.Product;
import com.zalvaza.tordera.models.Image;
import com.zalvaza.tordera.models.SavedItem;

import app.auth.UtmTracker;
import app.ui.ProspectorFragment;
import app.search.SearchFragment;

public class ProductClickListener implements View.OnClickListener {
    public final SaleProductAdapter adapter;
    public final SaleProductAdapter.ProductCardViewHolder holder;

    public ProductClickListener(SaleProductAdapter saleProductAdapter, SaleProductAdapter.ProductCardViewHolder productCardViewHolder) {
        this.adapter = saleProductAdapter;
        this.holder = productCardViewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = this.holder.k();
        if (position != -1 && this.adapter.listener != null) {
            // The item is read from the fragment's adapter4, not from the adapter that created
            // this listener.
            SearchFragment fragment = (SearchFragment) this.adapter.listener;
            if (position <= fragment.adapter4.getItemCount()) {
                ListItem item = fragment.adapter4.getItem(position);
                if (item != null && item.product != null) {
                    // Tracking happens before the id check, so a product without an id is still
                    // tracked but opens nothing.
                    UtmTracker.track(fragment.getContext(), "examplestore", "search", null);
                    Product product = item.product;
                    if (product.getId() != null) {
                        // The Long id is unboxed. The document id is its decimal string, so id
                        // 12345 gives "12345".
                        long barcode = product.getId();
                        SavedItem savedItem = new SavedItem();
                        savedItem.setBarcode(barcode);
                        savedItem.documentId = savedItem.getBarcode().toString();
                        // The image is set only when the product has media; otherwise the
                        // SavedItem has no Image at all.
                        if (product.getMedia() != null) {
                            savedItem.setImage(new Image());
                            savedItem.getImage().setUrl(product.getMedia().getXimageUrl());
                        }
                        savedItem.setTitle(product.getTitle());
                        ProspectorFragment.openComparison(fragment.requireActivity(), savedItem, null);
                    }
                }
            }
        }
    }
}
