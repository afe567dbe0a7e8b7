/*
 * Holds the views of a store row that are passed in already looked up, so it does no lookup or
 * inflation of its own. The constructor copies each of its seventeen arguments into the field of
 * the same name and returns root from getRoot. It checks nothing, so a null argument simply leaves
 * a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of item_local_retailer; the adapter looks the views up and hands them in. The
 * retailer map is shown in {@code image} (read as mapImage) and the offer rank in {@code zinger}
 * (read as offerCount).
 */
public final class LocalRetailerBinding implements ViewBinding {
    /**
     * This is what getRoot returns; a holder hands it to RecyclerView.ViewHolder as its itemView.
     */
    public final ConstraintLayout root;
    public final FrameLayout alertContainer;
    public final FrameLayout alertImageContainer;
    public final ShapeableImageView avatar;
    public final TextView bodyText;
    public final MaterialButton callToAction;
    public final View divider;
    public final LinearLayout historyContainer;
    public final ShapeableImageView image;
    public final ShapeableImageView mapImage;
    public final MaterialButton more;
    public final MaterialTextView name;
    public final TextView notes;
    public final LinearLayout offerList;
    public final TextView price;
    public final ConstraintLayout container;
    public final View timeline;
    public final TextView zinger;
    public final TextView offerCount;

    /**
     * Arguments are positional and several share a type (bodyText, notes, price and zinger are all
     * TextView), so swapping two compiles but binds the wrong views.
     */
    public LocalRetailerBinding(ConstraintLayout root, FrameLayout alertContainer, FrameLayout alertImageContainer,
            ShapeableImageView avatar, TextView bodyText, MaterialButton callToAction, View divider,
            LinearLayout historyContainer, ShapeableImageView image, MaterialButton more, MaterialTextView name,
            TextView notes, LinearLayout offerList, TextView price, ConstraintLayout container, View timeline,
            TextView zinger) {
        this.root = root;
        this.alertContainer = alertContainer;
        this.alertImageContainer = alertImageContainer;
        this.avatar = avatar;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
        this.divider = divider;
        this.historyContainer = historyContainer;
        this.image = image;
        // No separate parameter feeds mapImage; it is the same ShapeableImageView as image.
        this.mapImage = image;
        this.more = more;
        this.name = name;
        this.notes = notes;
        this.offerList = offerList;
        this.price = price;
        this.container = container;
        this.timeline = timeline;
        this.zinger = zinger;
        // offerCount has no parameter of its own and is the same TextView as zinger, so text set
        // through either name shows in one view.
        this.offerCount = zinger;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
