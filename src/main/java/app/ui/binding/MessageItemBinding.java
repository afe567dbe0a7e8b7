/*
 * Finds the views of a message row in an inflated view tree and keeps them as final fields, with
 * some views also available under a second name. bind looks up each required id in turn. The first
 * lookup that yields null stops the search, and the resource name of that id is put into a
 * NullPointerException. The constructor is called only when all nine lookups succeed, so bind
 * never returns a binding with a missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

public final class MessageItemBinding {
    /**
     * When built through bind, this is the same object as root, since both come from the root view
     * passed in.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final LinearLayout details;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView initiator;

    @NonNull
    public final MaterialButton more;

    @NonNull
    public final MaterialButton promoCode;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView zinger;

    /** The same views under the names the alert rows use. */
    public final ShapeableImageView retailerImage;
    public final MaterialButton selectButton;
    public final MaterialTextView folder;
    public final TextView headline;
    public final TextView timeUpdated;

    /**
     * Each of the five alias fields receives the same reference as its source field. For example,
     * setting a click listener through selectButton acts on more.
     */
    public MessageItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ShapeableImageView avatar, @NonNull TextView bodyText,
            @NonNull LinearLayout details, @NonNull View divider,
            @NonNull MaterialTextView initiator, @NonNull MaterialButton more,
            @NonNull MaterialButton promoCode, @NonNull TextView time, @NonNull TextView zinger) {
        this.root = rootView;
        this.container = container;
        this.avatar = avatar;
        this.bodyText = bodyText;
        this.details = details;
        this.divider = divider;
        this.initiator = initiator;
        this.more = more;
        this.promoCode = promoCode;
        this.time = time;
        this.zinger = zinger;
        this.retailerImage = avatar;
        this.selectButton = more;
        this.folder = initiator;
        this.headline = zinger;
        this.timeUpdated = time;
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block. A break leaves it with id still holding the resource id whose lookup
        // failed, and the code after the block turns that id into the error message.
        missingId: {
            // The cast runs before any lookup, so a root that is not a FrameLayout fails with a
            // ClassCastException rather than a missing-id error.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = R.id.avatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewFinder.findView(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.body_text;
            TextView bodyText = (TextView) ViewFinder.findView(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.details;
            LinearLayout details = (LinearLayout) ViewFinder.findView(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewFinder.findView(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.initiator;
            MaterialTextView initiator = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (initiator == null) {
                break missingId;
            }

            id = R.id.more;
            MaterialButton more = (MaterialButton) ViewFinder.findView(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.promo_code;
            MaterialButton promoCode = (MaterialButton) ViewFinder.findView(rootView, id);
            if (promoCode == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = (TextView) ViewFinder.findView(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.zinger;
            TextView zinger = (TextView) ViewFinder.findView(rootView, id);
            if (zinger == null) {
                break missingId;
            }

            return new MessageItemBinding((FrameLayout) rootView, frameLayout, avatar, bodyText,
                    details, divider, initiator, more, promoCode, time, zinger);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view. For example, a row without an avatar reports R.id.avatar's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
