/*
 * Creates and binds three kinds of rows for a staggered grid: product cards, full-width headers
 * and a loading spinner. Both onCreateViewHolder and onBindViewHolder cast this to
 * SaleProductAdapter to reach its context, items, listener and progress color. Binding a card
 * resets its title, prices, image and avatar, because holders are recycled between positions. A
 * type with no case is logged; onBindViewHolder then binds nothing and onCreateViewHolder returns
 * null.
 */
package app.productlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.legacy.network.models.response.Product;
import com.zalvaza.tordera.legacy.network.models.response.ProductMedia;
import com.zalvaza.tordera.legacy.views.AvatarImageView;
import com.zalvaza.tordera.legacy.views.DynamicHeightImageView;
import com.zalvaza.tordera.legacy.views.StrikethruTextView;
import com.squareup.picasso.Picasso;

import app.auth.ThumbnailHelper;
import app.auth.ViewUtils;
import androidx.core.content.ContextCompat;
import logging.AppLogger;

public abstract class BaseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes are compared with ListItem.viewType. A row whose item is missing reports -1 and
     * falls to the default branches.
     */
    static final int TYPE_PRODUCT = 0;
    static final int TYPE_HEADER = 2;
    static final int TYPE_LOADING = 3;

    public BaseProductAdapter(Context context) {
        ViewUtils.getScreenWidth(context);
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, which gives 3 columns; any
        // other orientation gives 2.
        boolean landscape = context.getResources().getConfiguration().orientation == 2;
        int columns = 2;
        if (landscape) {
            columns = 3;
        }
        // The computed sizes are not used.
        int gutterWidth = ViewUtils.dpToPx(8) * 3 / columns;
        int eachItemSpace = ViewUtils.dpToPx(columns - 1);
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType returns -1 for a missing item, which lands in the default case.
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT /* 0 */:
                final SaleProductAdapter saleProductAdapter = (SaleProductAdapter) this;
                final SaleProductAdapter.ProductCardViewHolder productCardViewHolder = (SaleProductAdapter.ProductCardViewHolder) viewHolder;
                // The grey placeholder is set before anything else, so a recycled holder does not
                // keep the white background from an earlier image bind.
                productCardViewHolder.image.setBackgroundColor(ContextCompat.getColor(saleProductAdapter.context, R.color.grey_200));
                ListItem item = saleProductAdapter.getItem(position);
                // With no item or no product, the holder keeps its previous text and image; only
                // the grey background changes.
                if (!(item == null || item.product == null)) {
                    Product product = item.product;
                    TextView textView = productCardViewHolder.titleView;
                    String title = product.getTitle();
                    // The title is trimmed when present. An empty string clears text left over
                    // from a recycled row.
                    if (!TextUtils.isEmpty(title)) {
                        textView.setText(title.trim());
                    } else {
                        textView.setText("");
                    }

                    CharSequence storeName = "";
                    TextView textView2 = productCardViewHolder.storeNameView;
                    if (!TextUtils.isEmpty(storeName)) {
                        textView2.setText(storeName);
                    }

                    CharSequence listName = "";
                    TextView textView3 = productCardViewHolder.listNameView;
                    if (!TextUtils.isEmpty(listName)) {
                        textView3.setText(listName);
                    }

                    TextView textView4 = productCardViewHolder.bestPriceView;
                    String formattedBestPrice = product.getFormattedBestPrice();
                    if (!TextUtils.isEmpty(formattedBestPrice)) {
                        textView4.setText(formattedBestPrice);
                    } else {
                        textView4.setText("");
                    }

                    StrikethruTextView strikethruTextView = productCardViewHolder.basePriceView;
                    String strikePriceFormatted = product.getStrikePriceFormatted();
                    // The struck-through base price is shown only when present. GONE also removes
                    // the space it takes in the card.
                    if (!TextUtils.isEmpty(strikePriceFormatted)) {
                        strikethruTextView.setText(strikePriceFormatted);
                        strikethruTextView.setVisibility(View.VISIBLE);
                    } else {
                        strikethruTextView.setVisibility(View.GONE);
                    }

                    DynamicHeightImageView dynamicHeightImageView = productCardViewHolder.image;
                    ProductMedia media = product.getMedia();
                    // When media exists, the image gets a white background, a 1:1 height ratio and
                    // a 500x500 thumbnail URL. An empty URL clears the drawable instead of
                    // starting a load.
                    if (media != null) {
                        String ximageUrl = media.getXimageUrl();
                        dynamicHeightImageView.setBackgroundColor(ContextCompat.getColor(TordeRaApplication.getInstance(), android.R.color.white));
                        dynamicHeightImageView.setHeightRatio(1.0d);
                        String buildImageUrlFromEncoded = ThumbnailHelper.buildImageUrlFromEncoded(ximageUrl, 500, 500);
                        if (TextUtils.isEmpty(buildImageUrlFromEncoded)) {
                            dynamicHeightImageView.setImageDrawable(null);
                        } else {
                            // Picasso replaces any earlier request for the same target view, so a
                            // recycled card does not receive the old product's image.
                            Picasso.get().load(buildImageUrlFromEncoded).into(dynamicHeightImageView, null);
                        }
                    } else {
                        // Without media, the pending request is cancelled before clearing, so a
                        // late load from an earlier bind cannot fill the view.
                        Picasso.get().cancelRequest(dynamicHeightImageView);
                        dynamicHeightImageView.setImageDrawable(null);
                    }

                    AvatarImageView avatarImageView = productCardViewHolder.storeAvatar;
                    // The avatar image and text are always cleared, because cards never show store
                    // details here.
                    avatarImageView.imageView.setImageDrawable(null);
                    avatarImageView.textView.setText("");

                    productCardViewHolder.saleInfoView.setVisibility(View.GONE);
                    // Stores the position at bind time on the card view, under R.id.position_key.
                    productCardViewHolder.itemView.setTag(R.id.position_key, Integer.valueOf(position));
                    return;
                }
                return;
            case TYPE_HEADER /* 2 */:
                return;
            case TYPE_LOADING /* 3 */:
                SaleProductAdapter adapter = (SaleProductAdapter) this;
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
                int i;
                // A non-empty progressColor overrides the theme's primary color. For example,
                // "FF8800" becomes "#FF8800". Any other length is passed unchanged to
                // Color.parseColor, which throws IllegalArgumentException on a string it cannot
                // parse.
                if (!TextUtils.isEmpty(adapter.progressColor)) {
                    String color = adapter.progressColor;
                    // Six hex digits without the leading '#'
                    if (color.length() == 6) {
                        color = String.format("#%s", color);
                    }
                    i = Color.parseColor(color);
                } else {
                    i = ContextCompat.getColor(loadMoreViewHolder.progressBar.getContext(), R.color.tordera_primary);
                }
                // mutate() gives this bar its own drawable state, so the color filter does not
                // tint other bars that share the same drawable. SRC_ATOP keeps the drawable's
                // alpha.
                loadMoreViewHolder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
                return;
            default:
                Object[] objArr = {Integer.valueOf(position)};
                AppLogger.logger.error("[ERR] not supported type!!! and type is %d", objArr);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Object[] objArr;
        // Starts as null, which is what the default branch returns.
        RecyclerView.ViewHolder productCardViewHolder = null;
        LayoutInflater from;
        View inflate;
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        switch (type) {
            case TYPE_PRODUCT /* 0 */:
                final SaleProductAdapter saleProductAdapter = (SaleProductAdapter) this;
                // attachToRoot is false because RecyclerView attaches item views itself; the
                // parent is passed only so its layout params are generated.
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_from_sale_card, viewGroup, false);
                productCardViewHolder = new SaleProductAdapter.ProductCardViewHolder(inflate2);
                // One listener is made per created view and outlives rebinding, so it must look up
                // the item at click time rather than capture it.
                inflate2.setOnClickListener(new ProductClickListener(saleProductAdapter, (SaleProductAdapter.ProductCardViewHolder) productCardViewHolder));
                return productCardViewHolder;
            case TYPE_HEADER /* 2 */:
                from = LayoutInflater.from(viewGroup.getContext());
                inflate = from.inflate(R.layout.product_search_header, viewGroup, false);
                // The cast requires the RecyclerView's layout manager to be a
                // StaggeredGridLayoutManager, because inflating with a parent gives the view the
                // params that layout manager generates.
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) inflate.getLayoutParams();
                layoutParams.f = true;
                inflate.setLayoutParams(layoutParams);
                return new SaleProductAdapter.HeaderViewHolder(inflate);
            case TYPE_LOADING /* 3 */:
                from = LayoutInflater.from(viewGroup.getContext());
                inflate = from.inflate(R.layout.load_more, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) inflate.getLayoutParams();
                layoutParams.f = true;
                inflate.setLayoutParams(layoutParams);
                return new LoadMoreViewHolder(inflate);
            default:
                // The unsupported type value is logged, and null is returned.
                objArr = new Object[]{Integer.valueOf(type)};
                AppLogger.logger.error("[ERR] type is not supported!!! type is %d", objArr);
                return productCardViewHolder;
        }
    }

    /**
     * Looks up the progress bar once when the holder is created; binding only tints it.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }
}
