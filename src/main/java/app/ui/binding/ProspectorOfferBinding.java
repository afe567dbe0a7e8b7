/*
 * Inflates an offer row and gathers its views into a binding. inflate always inflates without
 * attaching, adds the view to the parent itself when asked, and then looks up each required id. A
 * missing view aborts with a NullPointerException naming that id. The seller, condition and
 * details views are also exposed under second names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

public final class ProspectorOfferBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialTextView condition;

    @NonNull
    public final MaterialTextView details;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final MaterialTextView price;

    @NonNull
    public final TextView seller;

    /** The seller, condition and details under the names the store rows use. */
    public final TextView headline;
    public final MaterialTextView subhead;
    public final MaterialTextView body;

    /**
     * The three alias fields share references with seller, condition and details, so a change made
     * through headline shows on seller.
     */
    public ProspectorOfferBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialTextView condition, @NonNull MaterialTextView details,
            @NonNull View dividerBottom, @NonNull AppCompatImageView icon,
            @NonNull MaterialTextView price, @NonNull CircularProgressIndicator progress,
            @NonNull LinearLayout rootLayout, @NonNull TextView seller) {
        this.root = rootView;
        this.condition = condition;
        this.details = details;
        this.dividerBottom = dividerBottom;
        this.price = price;
        this.seller = seller;
        this.headline = seller;
        this.subhead = condition;
        this.body = details;
    }

    @NonNull
    public static ProspectorOfferBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards still lets the parent supply layout
        // parameters during inflation, while leaving the attach decision to attachToParent.
        View rootView = inflater.inflate(R.layout.item_prospector_offer, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        // The lookups run in the order condition, details, divider_bottom, icon, price, progress,
        // seller. The first null result leaves the labeled block with id set to that view's id.
        missingId: {
            id = R.id.condition;
            MaterialTextView condition = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (condition == null) {
                break missingId;
            }

            id = R.id.details;
            MaterialTextView details = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = ViewFinder.findView(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            // icon and progress are required like the others: a layout without either one makes
            // inflate throw.
            id = R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewFinder.findView(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.price;
            MaterialTextView price = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = (CircularProgressIndicator) ViewFinder.findView(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast comes after the progress lookup, so a root that is not a LinearLayout
            // throws a ClassCastException at this point rather than a missing-id error.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.seller;
            TextView seller = (TextView) ViewFinder.findView(rootView, id);
            if (seller == null) {
                break missingId;
            }

            // rootLayout is passed both as the root and as the rootLayout argument, so both refer
            // to the inflated view.
            return new ProspectorOfferBinding(rootLayout, condition, details, dividerBottom, icon, price, progress, rootLayout, seller);
        }
        // Converts the failed id into its resource name so the exception message names the missing
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
