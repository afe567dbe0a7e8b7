/*
 * Describes three different panel layouts with one class and picks among them by constructor. Each
 * constructor records a variant number (0, 1 or 2) and stores its views into the same set of
 * fields. Those fields are typed as Object because the same field holds different view types in
 * different variants, so code reading a field must check variant before casting. getRoot returns
 * the root LinearLayout whatever the variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvaza.tordera.views.StaticViewPager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class PanelBinding {
    /**
     * Set to 0, 1 or 2 depending on which constructor built the object. It is the only record of
     * which view types the Object fields hold.
     */
    public final int variant;

    @NonNull
    public final LinearLayout root;

    /**
     * A ConstraintLayout in variant 0, a LinearLayout in variant 1 and a FrameLayout in variant 2;
     * this shows why these fields are Object.
     */
    @NonNull
    public final Object viewOne;

    @NonNull
    public final Object buttonOne;

    @NonNull
    public final Object labelOne;

    @NonNull
    public final Object labelTwo;

    @NonNull
    public final Object inputOne;

    @NonNull
    public final Object inputTwo;

    @NonNull
    public final Object containerOne;

    @NonNull
    public final Object buttonTwo;

    @NonNull
    public final Object containerTwo;

    @NonNull
    public final Object progressOne;

    @NonNull
    public final Object inputThree;

    /**
     * Only variant 0 holds a StaticViewPager here. Variant 1 stores a LinearLayout and variant 2 a
     * FrameLayout, so casting pager to StaticViewPager throws a ClassCastException for those two.
     */
    @NonNull
    public final Object pager;

    /**
     * Variant 0: buttonOne, labelTwo, inputOne, buttonTwo, progressOne and inputThree receive
     * AppCompatTextView views. labelOne and containerTwo receive AppCompatImageView views, and
     * inputTwo receives a plain TextView.
     */
    public PanelBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout viewOne,
            @NonNull AppCompatTextView buttonOne, @NonNull AppCompatImageView labelOne,
            @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView inputOne,
            @NonNull TextView inputTwo, @NonNull ConstraintLayout containerOne,
            @NonNull AppCompatTextView buttonTwo, @NonNull AppCompatImageView containerTwo,
            @NonNull AppCompatTextView progressOne, @NonNull AppCompatTextView inputThree,
            @NonNull StaticViewPager pager) {
        this.variant = 0;
        this.root = rootView;
        this.viewOne = viewOne;
        this.buttonOne = buttonOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.containerOne = containerOne;
        this.buttonTwo = buttonTwo;
        this.containerTwo = containerTwo;
        this.progressOne = progressOne;
        this.inputThree = inputThree;
        this.pager = pager;
    }

    /**
     * Variant 1: the parameters arrive in a different order from the fields, but each is stored
     * under its own name. For example, containerTwo holds a CircularProgressIndicator and inputOne
     * holds a ShapeableImageView.
     */
    public PanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewOne,
            @NonNull MaterialTextView containerOne, @NonNull View buttonOne, @NonNull View labelTwo,
            @NonNull ShapeableImageView inputOne, @NonNull MaterialButton buttonTwo,
            @NonNull MaterialTextView progressOne, @NonNull TextView inputTwo,
            @NonNull MaterialButton inputThree, @NonNull MaterialTextView labelOne,
            @NonNull CircularProgressIndicator containerTwo, @NonNull LinearLayout pager) {
        this.variant = 1;
        this.root = rootView;
        this.viewOne = viewOne;
        this.containerOne = containerOne;
        this.buttonOne = buttonOne;
        this.labelTwo = labelTwo;
        this.inputOne = inputOne;
        this.buttonTwo = buttonTwo;
        this.progressOne = progressOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.labelOne = labelOne;
        this.containerTwo = containerTwo;
        this.pager = pager;
    }

    /**
     * Variant 2: inputOne, buttonTwo and inputTwo hold TextInputEditText views, while
     * containerOne, inputThree and containerTwo hold MaterialButton views.
     */
    public PanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout viewOne,
            @NonNull MaterialButton containerOne, @NonNull MaterialTextView buttonOne,
            @NonNull MaterialTextView labelTwo, @NonNull TextInputEditText inputOne,
            @NonNull TextInputEditText buttonTwo, @NonNull LinearLayout progressOne,
            @NonNull MaterialButton inputThree, @NonNull FrameLayout labelOne,
            @NonNull MaterialButton containerTwo, @NonNull TextInputEditText inputTwo,
            @NonNull FrameLayout pager) {
        this.variant = 2;
        this.root = rootView;
        this.viewOne = viewOne;
        this.containerOne = containerOne;
        this.buttonOne = buttonOne;
        this.labelTwo = labelTwo;
        this.inputOne = inputOne;
        this.buttonTwo = buttonTwo;
        this.progressOne = progressOne;
        this.inputThree = inputThree;
        this.labelOne = labelOne;
        this.containerTwo = containerTwo;
        this.inputTwo = inputTwo;
        this.pager = pager;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Every branch returns the same root field, so the result does not depend on variant.
        switch (this.variant) {
            case 0: {
                return root;
            }
            case 1: {
                return root;
            }
            default: {
                return root;
            }
        }
    }
}
