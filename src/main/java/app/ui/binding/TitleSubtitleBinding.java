/*
 * Holds the divider, title and subtitle of a small header view, found by id under a FrameLayout
 * root. bind looks them up in that order and throws a NullPointerException naming the first
 * missing id. Otherwise it builds the binding with variant 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.textview.MaterialTextView;

import views.ViewFinder;

public final class TitleSubtitleBinding {
    public final int variant;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final MaterialTextView title;

    /**
     * Both branches store the same four values, so variant changes nothing except the variant
     * field itself.
     */
    public TitleSubtitleBinding(@NonNull FrameLayout rootView, @NonNull View divider,
            @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title, int variant) {
        this.variant = variant;
        if (variant != 1) {
            this.root = rootView;
            this.divider = divider;
            this.subtitle = subtitle;
            this.title = title;
            return;
        }
        this.root = rootView;
        this.divider = divider;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewFinder.findView(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.subtitle;
            MaterialTextView subtitle = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            MaterialTextView title = (MaterialTextView) ViewFinder.findView(rootView, id);
            if (title == null) {
                break missingId;
            }

            // bind always passes 0 as the variant, and the cast of rootView fails with a
            // ClassCastException if the root is not a FrameLayout.
            return new TitleSubtitleBinding((FrameLayout) rootView, divider, subtitle, title, 0);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns root for every variant.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
