/*
 * Groups the views of a card with four selectable frames, each paired with an icon, and exposes
 * them under two sets of names: positional ones and period ones. The constructor fixes the pairing
 * once, so frameOne and months3 are the same object, and imageOne, months3Icon and threeMonthsIcon
 * are the same object. The variant field records a fixed value for this layout.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardBinding {
    /**
     * Always 2 for this class; it is set only in the constructor.
     */
    public final int variant;

    /**
     * Typed as Object, like the other frame and text fields, so callers must cast back to
     * MaterialCardView or FrameLayout before using view-specific methods.
     */
    @NonNull
    public final Object card;

    @NonNull
    public final Object frameOne;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final Object textOne;

    @NonNull
    public final Object frameTwo;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final Object frameThree;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final Object frameFour;

    @NonNull
    public final AppCompatImageView imageFour;

    /** The period card's views under the names the comparison screen uses. */
    public final Object periodCard;
    public final FrameLayout months3;
    public final FrameLayout months6;
    public final FrameLayout months12;
    public final FrameLayout allTime;
    public final AppCompatImageView months3Icon;
    public final AppCompatImageView months6Icon;
    public final AppCompatImageView months12Icon;
    public final AppCompatImageView allTimeIcon;
    public final AppCompatImageView threeMonthsIcon;
    public final AppCompatImageView sixMonthsIcon;
    public final AppCompatImageView twelveMonthsIcon;

    public CardBinding(@NonNull MaterialCardView card, @NonNull MaterialCardView cardView,
            @NonNull FrameLayout frameOne, @NonNull AppCompatImageView imageOne,
            @NonNull MaterialTextView textOne, @NonNull FrameLayout frameTwo,
            @NonNull AppCompatImageView imageTwo, @NonNull MaterialTextView textTwo,
            @NonNull FrameLayout frameThree, @NonNull AppCompatImageView imageThree,
            @NonNull MaterialTextView textThree, @NonNull FrameLayout frameFour,
            @NonNull AppCompatImageView imageFour, @NonNull MaterialTextView textFour) {
        this.variant = 2;
        this.card = card;
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.textOne = textOne;
        this.frameTwo = frameTwo;
        this.imageTwo = imageTwo;
        this.frameThree = frameThree;
        this.imageThree = imageThree;
        this.frameFour = frameFour;
        this.imageFour = imageFour;
        // Worked mapping of the aliases: frameOne becomes months3, frameTwo becomes months6,
        // frameThree becomes months12 and frameFour becomes allTime, with imageOne to imageFour
        // matching the icons in the same order.
        this.periodCard = card;
        this.months3 = frameOne;
        this.months6 = frameTwo;
        this.months12 = frameThree;
        this.allTime = frameFour;
        // The chained assignment stores imageOne in both months3Icon and threeMonthsIcon, so the
        // two names are one view. The six- and twelve-month pairs work the same way, while
        // allTimeIcon has no second name.
        this.months3Icon = this.threeMonthsIcon = imageOne;
        this.months6Icon = this.sixMonthsIcon = imageTwo;
        this.months12Icon = this.twelveMonthsIcon = imageThree;
        this.allTimeIcon = imageFour;
    }
}
