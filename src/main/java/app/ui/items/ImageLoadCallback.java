package app.ui.items;

import com.squareup.picasso.Callback;
import com.zalvaza.tordera.views.TextDrawable;

/**
 * The store logo's load into a store row's avatar: once loaded the logo replaces the letter
 * avatar's colour; if it fails, the letter (initial) is shown again.
 */
public final class ImageLoadCallback implements Callback {
    public final BannerHolder holder;
    public final String initial;

    public ImageLoadCallback(BannerHolder holder, String initial) {
        this.holder = holder;
        this.initial = initial;
    }

    @Override
    public void onSuccess() {
        holder.binding.avatar.setBackgroundColor(0);
    }

    @Override
    public void onError(Exception e) {
        holder.binding.avatar.setImageDrawable(new TextDrawable(initial, 24.0F));
    }
}
