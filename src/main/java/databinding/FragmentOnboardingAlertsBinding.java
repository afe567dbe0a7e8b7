/*
 * Holds the onboarding-alerts views the fragment passes in, each under its main name, with four of
 * them also under a second name that points at the same object.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

/** View binding of fragment_onboarding_alerts; the fragment looks the views up and hands them in. */
public final class FragmentOnboardingAlertsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView body;
    public final TextView directive;
    public final ViewFlipper image;
    public final AppCompatImageView imageNotif;
    public final AppCompatImageView imagePhc;
    public final AppCompatTextView title;
    public final Chip watching;
    /** The same views under the names the chip listener uses. */
    public final Chip watchChip;
    public final ViewFlipper flipper;
    public final AppCompatTextView warningText;
    public final TextView helperText;

    /**
     * The constructor looks nothing up, so a null argument stays null under both of its names. The
     * argument order is root, body, directive, image, imageNotif, imagePhc, title, watching.
     */
    public FragmentOnboardingAlertsBinding(ConstraintLayout root, AppCompatTextView body, TextView directive,
            ViewFlipper image, AppCompatImageView imageNotif, AppCompatImageView imagePhc, AppCompatTextView title,
            Chip watching) {
        this.root = root;
        this.body = body;
        this.directive = directive;
        this.image = image;
        this.imageNotif = imageNotif;
        this.imagePhc = imagePhc;
        this.title = title;
        this.watching = watching;
        // watchChip is watching, flipper is image, warningText is body and helperText is
        // directive, so a change made through either name affects one view.
        this.watchChip = watching;
        this.flipper = image;
        this.warningText = body;
        this.helperText = directive;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
