/*
 * Turns a Retrofit product search response into ChainedAdInfo entries and pushes them into a
 * ProductAdapter. Each product becomes one entry: keyed by its id, titled by its title, and with
 * its image URL as the logo when there is one. The adapter's list is then replaced and the
 * DiffUtil result dispatched. A null response or a null item list leaves the adapter as it was,
 * and failure does nothing.
 */
package app.browse;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import logging.AppLogger;

import com.zalvaza.tordera.legacy.network.models.response.Product;
import com.zalvaza.tordera.legacy.network.models.response.ProductCollection;

import ads.model.ChainedAdInfo;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductSearchCallback implements Callback<ProductCollection> {

    public final ProductAdapter adapter;

    public ProductSearchCallback(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void success(ProductCollection o, Response response) {
        ProductCollection collection = (ProductCollection) o;
        ProductAdapter adapter = this.adapter;
        if (collection != null) {
        if (collection.getItems() !=null) {
            ArrayList<ChainedAdInfo> productInfoArrayList = new ArrayList<>();

            for (Product item : collection.getItems()) {
                // A product without an id gets the literal key "null". Several such products
                // therefore share one key, and DiffUtil treats them as the same item.
                ChainedAdInfo productInfo = new ChainedAdInfo(item.getId() != null ? item.getId().toString() : "null");
                productInfo.title = item.getTitle();
                if (item.getMedia() != null && item.getMedia().getXimageUrl() != null) {
                    productInfo.setLogoUri(Uri.parse(item.getMedia().getXimageUrl()));
                }
                productInfoArrayList.add(productInfo);
            }

            try {
                // The diff runs against the list still held by the adapter. items is swapped
                // before dispatch so the rebinds that dispatch triggers read the new entries. If
                // calculateDiff throws, the error is logged and items keeps the old list.
                DiffUtil.DiffResult diffResults = DiffUtil.calculateDiff(
                        new ProductAdapter.ProductDiffCallback(adapter.items, productInfoArrayList));
                adapter.items = productInfoArrayList;
                diffResults.dispatchUpdatesTo(adapter);
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
