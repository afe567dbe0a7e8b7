package app.productlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.legacy.views.AvatarImageView;
import com.zalvaza.tordera.legacy.views.DynamicHeightImageView;
import com.zalvaza.tordera.legacy.views.StrikethruTextView;

/**
 * The adapter that BaseProductAdapter casts itself to when it creates and binds rows. It provides
 * the context for color lookups, the listener that card taps are sent to, and an optional progress
 * bar color. Card holders look up their subviews once, at creation. Header holders bind nothing.
 */
public class SaleProductAdapter extends ItemListAdapter {
    public Context context;
    /**
     * While this is null, ProductClickListener ignores taps. The constructor does not set it.
     */
    public ItemClickListener listener;
    /**
     * Null or empty means the theme's primary color. Otherwise it is six hex digits without '#',
     * or any string Color.parseColor accepts.
     */
    public String progressColor;

    public static class ProductCardViewHolder extends BaseViewHolder {
        public DynamicHeightImageView image;
        public TextView listNameView;
        public TextView titleView;
        public TextView storeNameView;
        public StrikethruTextView basePriceView;
        public TextView bestPriceView;
        public AvatarImageView storeAvatar;
        public View saleInfoView;

        /**
         * The subviews are found once here, so each bind only sets values on the stored
         * references.
         */
        public ProductCardViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_iv);
            titleView = view.findViewById(R.id.product_title_tv);
            bestPriceView = view.findViewById(R.id.best_price_tv);
            basePriceView = view.findViewById(R.id.base_price_tv);
            storeAvatar = view.findViewById(R.id.store_avatar);
            storeNameView = view.findViewById(R.id.store_tv);
            listNameView = view.findViewById(R.id.list_name_tv);
            saleInfoView = view.findViewById(R.id.sale_info_rl);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Declares no methods. ProductClickListener casts an instance to SearchFragment to reach its
     * adapter and activity.
     */
    public interface ItemClickListener {
    }

    public SaleProductAdapter(Context context, String progressColor) {
        super(context);
        this.context = context;
        this.progressColor = progressColor;
    }
}
