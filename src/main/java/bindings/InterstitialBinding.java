/*
 * Holds the views of one inflated interstitial layout as fields, so callers reach them directly;
 * the constraint layout is the view returned as the binding's root.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of fragment_interstitial_extension: install opens the desktop instructions, cancel the upgrade. */
public final class InterstitialBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout bodyDesktop;
    public final MaterialButton upgradeButton;
    public final AppCompatImageView imageDesktop;
    public final MaterialButton desktopButton;

    /**
     * Parameter and field names differ: the button passed as cancel is kept as upgradeButton and
     * the one passed as install as desktopButton, so callers must read them under the field names.
     */
    public InterstitialBinding(ConstraintLayout root, LinearLayout bodyDesktop, MaterialButton cancel,
            AppCompatImageView imageDesktop, MaterialButton install) {
        this.root = root;
        this.bodyDesktop = bodyDesktop;
        this.upgradeButton = cancel;
        this.imageDesktop = imageDesktop;
        this.desktopButton = install;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
