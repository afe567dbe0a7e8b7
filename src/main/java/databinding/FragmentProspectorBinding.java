/*
 * Binds the comparison screen's view tree into one object. bind first builds a CardBinding from
 * the period card and its twelve choice views, and a TrustLevelBinding from the trust card's
 * switches, labels and rows. The private constructor then passes those two, plus twenty-nine more
 * lookups, to ActivityDetailBinding and adds its own header and filter fields. Every lookup goes
 * through find, so each one shares ViewFinder.required's handling of an id it cannot find.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.zalvaza.qrcodereader.R;

import app.ui.binding.ActivityDetailBinding;
import app.ui.binding.CardBinding;
import app.ui.binding.TrustLevelBinding;
import views.ViewFinder;

/**
 * View binding of fragment_prospector (the comparison screen). The views ActivityDetailBinding
 * names are its fields; the header, scrim and filter views are added here, several of them being
 * the same view under the name another caller uses (header = appBar, retailerChips = chipGroup,
 * progressIndicator = progressBar, filters = includedSection, contentView = the list's
 * coordinator).
 */
public class FragmentProspectorBinding extends ActivityDetailBinding {
    public final AppBarLayout header;
    public final LinearLayout headerLayout;
    public final View expandedHeader;
    public final View collapsedHeader;
    public final View collapsedContent;
    public final View collapsedBackground;
    public final View pinnedLayout;
    public final View headerInterceptor;
    public final FrameLayout frameTwo;
    public final ChipGroup retailerChips;
    public final LinearProgressIndicator progressIndicator;
    public final TrustLevelBinding filters;
    public final CoordinatorLayout contentView;

    /**
     * find's return type is inferred from the superclass parameter each call feeds. A view of
     * another class under that id therefore fails with a ClassCastException at this call, not
     * later.
     */
    private FragmentProspectorBinding(View root, CardBinding card, TrustLevelBinding trust) {
        super((CoordinatorLayout) root, find(root, R.id.app_bar), find(root, R.id.action_button),
                find(root, R.id.divider_view), find(root, R.id.chip_group), find(root, R.id.chip_one),
                find(root, R.id.chip_two), card, find(root, R.id.chip_three), trust, find(root, R.id.chip_four),
                find(root, R.id.content_layout), (AppCompatImageView) find(root, R.id.content_image),
                find(root, R.id.subtitle_view), find(root, R.id.button_one), find(root, R.id.button_two),
                (HorizontalScrollView) find(root, R.id.filter_row), (AppCompatImageView) find(root, R.id.icon_view),
                find(root, R.id.button_three), find(root, R.id.frame_container), find(root, R.id.web_view_one),
                find(root, R.id.web_view_two), find(root, R.id.progress_bar), find(root, R.id.recycler_view),
                (CoordinatorLayout) find(root, R.id.content_view), find(root, R.id.divider_two),
                find(root, R.id.title_view), find(root, R.id.header_image), find(root, R.id.description_view),
                find(root, R.id.toolbar), (CollapsingToolbarLayout) find(root, R.id.collapsing_layout),
                find(root, R.id.chip_five));
        // header, retailerChips, progressIndicator and filters copy superclass fields instead of
        // looking up again, so each is the very object the superclass holds. contentView, by
        // contrast, is looked up a second time by the same id.
        header = appBar;
        headerLayout = find(root, R.id.header_layout);
        expandedHeader = find(root, R.id.expanded_header);
        collapsedHeader = find(root, R.id.collapsed_header);
        collapsedContent = find(root, R.id.collapsed_content);
        collapsedBackground = find(root, R.id.collapsed_background);
        pinnedLayout = find(root, R.id.pinned_layout);
        headerInterceptor = find(root, R.id.header_interceptor);
        frameTwo = find(root, R.id.frame_two);
        retailerChips = chipGroup;
        progressIndicator = progressBar;
        filters = includedSection;
        contentView = find(root, R.id.content_view);
    }

    public static FragmentProspectorBinding bind(View root) {
        // period_card fills both of CardBinding's first two parameters. Then come id triples such
        // as months_3, months_3_icon and months_3_text, in the order 3, 6 and 12 months, then
        // all_time.
        View period = find(root, R.id.period_card);
        CardBinding card = new CardBinding((MaterialCardView) period, (MaterialCardView) period,
                find(root, R.id.months_3), find(root, R.id.months_3_icon), find(root, R.id.months_3_text),
                find(root, R.id.months_6), find(root, R.id.months_6_icon), find(root, R.id.months_6_text),
                find(root, R.id.months_12), find(root, R.id.months_12_icon), find(root, R.id.months_12_text),
                find(root, R.id.all_time), find(root, R.id.all_time_icon), find(root, R.id.all_time_text));
        // The trust card gets its switch and label pairs for third-party, unverified prices and
        // unverified retailers, then their three rows, and null for its last parameter.
        TrustLevelBinding trust = new TrustLevelBinding(find(root, R.id.trust_card),
                (SwitchMaterial) find(root, R.id.third_party_switch), (MaterialTextView) find(root, R.id.third_party_label),
                (SwitchMaterial) find(root, R.id.unverified_prices_switch), (MaterialTextView) find(root, R.id.unverified_prices_label),
                (SwitchMaterial) find(root, R.id.unverified_retailers_switch), (MaterialTextView) find(root, R.id.unverified_retailers_label),
                (LinearLayout) find(root, R.id.third_party_row), (LinearLayout) find(root, R.id.unverified_prices_row),
                (LinearLayout) find(root, R.id.unverified_retailers_row), null);
        // Both sub-bindings are built before the constructor is called, because its super call
        // must be its first statement and takes them as arguments.
        return new FragmentProspectorBinding(root, card, trust);
    }

    /**
     * Every lookup in this class passes through here, so the behaviour on a missing id is
     * ViewFinder.required's alone. T is whatever type the caller's context expects.
     */
    private static <T extends View> T find(View root, int id) {
        return ViewFinder.required(root, id);
    }
}
