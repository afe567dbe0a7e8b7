/*
 * Shows a list of ChainedAdInfo entries as product cards, each with a title and an optional remote
 * image. The public items list feeds both the item count and binding. ProductSearchCallback
 * replaces that list and dispatches the changes computed by ProductDiffCallback.
 * onCreateViewHolder inflates each card and wraps its views in a TaggedHolder, which
 * ProductViewHolder keeps for binding.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;

import ads.model.ChainedAdInfo;

import app.auth.ThumbnailHelper;

import constraints.TaggedHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * Must be swapped before a diff result is dispatched, because getItemCount and
     * onBindViewHolder read this field.
     */
    public List<ChainedAdInfo> items = new ArrayList<>();

    public ProductAdapter(ComponentActivity activity) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // position comes from RecyclerView and indexes items directly, so items must never change
        // without a matching notify or diff dispatch.
        ChainedAdInfo adInfo = items.get(position);
        ((AppCompatTextView) productViewHolder.binding.quaternary).setText(adInfo.title);
        // With no logo, the image view is cleared, so a recycled card does not keep its last image.
        if (adInfo.logo!=null && adInfo.logo.getUriValue() != null) {
            // The image is requested at 500 by 500 through ThumbnailHelper.buildImageUrl and
            // loaded into the secondary view with no callback.
            Picasso.get()
                    .load(ThumbnailHelper.buildImageUrl(adInfo.logo.getUriValue(),500,500))
                    .into(((ShapeableImageView) productViewHolder.binding.secondary), null);
        } else {
            // Cancelling first stops an earlier Picasso load for this recycled view from landing
            // after the view has been cleared.
            Picasso.get().cancelRequest((ShapeableImageView) productViewHolder.binding.secondary);
            ((ShapeableImageView) productViewHolder.binding.secondary).setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_card, parent, false);
        // missingId tracks the view being looked up, so the exception names the first one that is
        // absent, checking image and then title.
        int missingId = R.id.image;
        ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (image != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                // onBindViewHolder reads the image from secondary and the title from quaternary,
                // so this argument order must stay in step with those reads.
                TaggedHolder binding = new TaggedHolder(layout, image, layout, title);
                return new ProductViewHolder(this, binding);
            }
            missingId = R.id.title;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Compares an old and a new product list for DiffUtil. Identity is the key string, and content
     * equality comes from isEqualTo.
     */
    public static class ProductDiffCallback extends DiffUtil.Callback {

        public List<ChainedAdInfo> oldList,newList;

        public ProductDiffCallback(List<ChainedAdInfo> oldList, List<ChainedAdInfo> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ChainedAdInfo oldItem = oldList.get(oldItemPosition);
            ChainedAdInfo newItem = newList.get(newItemPosition);
            // When either side is null, content equality falls back to identity by key.
            if (oldItem != null && newItem != null) {
                return oldItem.isEqualTo(newItem);
            }
            return areItemsTheSame(oldItemPosition,newItemPosition);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Both keys must be non-null Strings. Entries are the same item when their keys are
            // equal.
            return ((String) oldList.get(oldItemPosition).key).equals((String) newList.get(newItemPosition).key);
        }
    }

    /**
     * Holds the card binding and registers itself for taps and long presses on the root layout.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TaggedHolder binding;

        public ProductViewHolder(@NonNull ProductAdapter adapter, @NonNull TaggedHolder binding) {
            super((ConstraintLayout) binding.primary);
            this.binding = binding;
            ((ConstraintLayout) binding.primary).setOnClickListener(this);
            ((ConstraintLayout) binding.primary).setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

        };

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so the view's default handling
            // still applies.
            return false;
        }

    }

}
