/*
 * Holds the view references of a referral card layout, plus a view model field, for a concrete
 * binding subclass to fill and update. The constructor only stores the views it is handed and
 * passes fieldCount, the number of observed-field slots, up to ViewDataBinding. The subclass
 * decides which inflated view goes to which parameter and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.UpgradeViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ReferralCardBaseBinding extends ViewDataBinding {

    public final MaterialButton chevron;
    public final AppCompatImageView iconView;
    public final MaterialButton copyButton;
    public final AppCompatTextView description;
    public final LinearLayout details;
    public final AppCompatTextView linkText;
    public final AppCompatTextView countText;
    public final FrameLayout row;
    public final MaterialButton shareLinkButton;
    /**
     * Written by the subclass's setViewModel, which also marks the binding dirty; assigning the
     * field directly skips the dirty bit and the rebind request.
     */
    public UpgradeViewModel viewModel;

    public ReferralCardBaseBinding(Object component, View root, int fieldCount, AppCompatImageView iconView, MaterialButton chevron, MaterialButton copyButton, AppCompatTextView description, LinearLayout details, AppCompatTextView linkText, AppCompatTextView countText, FrameLayout row, MaterialButton shareLinkButton) {
        super(component, root, fieldCount);
        this.iconView = iconView;
        this.chevron = chevron;
        this.copyButton = copyButton;
        this.description = description;
        this.details = details;
        this.linkText = linkText;
        this.countText = countText;
        this.row = row;
        this.shareLinkButton = shareLinkButton;
    }

    public abstract void setViewModel(UpgradeViewModel upgradeViewModel);
}
