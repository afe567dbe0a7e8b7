/*
 * Holds direct references to the views of a detail screen so callers reach each one through a
 * final field instead of looking it up by id. An instance is built in one step by passing every
 * view to the constructor. Nothing here inflates a layout or searches a view tree, so the caller
 * must already have found all the views. Two fields are themselves bindings, a CardBinding and a
 * TrustLevelBinding, which give nested access to the views of sections included in this screen.
 * Every field is final, so the set of views stays fixed for the life of the object.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.TrustLevelBinding;

/**
 * Plain holder with no behaviour of its own. All of its state is the references set once in the
 * constructor.
 */
public class ActivityDetailBinding {
    /**
     * Top of the view tree this binding describes, taken from the constructor's rootView argument
     * rather than from a parameter named root.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View dividerView;

    /**
     * The group is kept alongside the individual chips, so code can act on the group as a whole or
     * on chipOne through chipFive directly.
     */
    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipTwo;

    /**
     * Nested CardBinding, so the card's frames are reached through it. For example,
     * includedBinding.months3 and includedBinding.frameOne are the same FrameLayout.
     */
    @NonNull
    public final CardBinding includedBinding;

    @NonNull
    public final Chip chipThree;

    /**
     * Nested TrustLevelBinding for another included section; its views are reached through this
     * object rather than through fields of this class.
     */
    @NonNull
    public final TrustLevelBinding includedSection;

    @NonNull
    public final Chip chipFour;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final MaterialButton buttonOne;

    @NonNull
    public final MaterialButton buttonTwo;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialButton buttonThree;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final WebView webViewOne;

    @NonNull
    public final WebView webViewTwo;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final MaterialTextView descriptionView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final Chip chipFive;

    public ActivityDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MaterialButton actionButton, @NonNull View dividerView,
            @NonNull ChipGroup chipGroup, @NonNull Chip chipOne, @NonNull Chip chipTwo,
            @NonNull CardBinding includedBinding, @NonNull Chip chipThree,
            @NonNull TrustLevelBinding includedSection, @NonNull Chip chipFour,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView appCompatImage,
            @NonNull AppCompatTextView subtitleView, @NonNull MaterialButton buttonOne,
            @NonNull MaterialButton buttonTwo, @NonNull HorizontalScrollView scrollView,
            @NonNull AppCompatImageView iconView, @NonNull MaterialButton buttonThree,
            @NonNull FrameLayout frameContainer, @NonNull WebView webViewOne,
            @NonNull WebView webViewTwo, @NonNull LinearProgressIndicator progressBar,
            @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout coordinatorView,
            @NonNull View dividerTwo, @NonNull MaterialTextView titleView,
            @NonNull ShapeableImageView imageView, @NonNull MaterialTextView descriptionView,
            @NonNull MaterialToolbar toolbar,
            @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull Chip chipFive) {
        this.root = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.chipGroup = chipGroup;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.includedBinding = includedBinding;
        this.chipThree = chipThree;
        this.includedSection = includedSection;
        this.chipFour = chipFour;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.iconView = iconView;
        this.buttonThree = buttonThree;
        this.frameContainer = frameContainer;
        this.webViewOne = webViewOne;
        this.webViewTwo = webViewTwo;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.dividerTwo = dividerTwo;
        this.titleView = titleView;
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.toolbar = toolbar;
        this.chipFive = chipFive;
    }
}
