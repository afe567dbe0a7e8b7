/*
 * Holds the view references of a scan requirement row and its view model field for a concrete
 * binding subclass. The constructor stores the views it is given and passes fieldCount, the number
 * of observed-field slots, to ViewDataBinding; setViewModel is left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.UpgradeViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ScanRowBaseBinding extends ViewDataBinding {

    public final MaterialButton chevron;
    public final AppCompatImageView iconView;
    public final LinearLayout details;
    public final FrameLayout row;
    public UpgradeViewModel viewModel;

    public ScanRowBaseBinding(Object component, View root, int fieldCount, AppCompatImageView iconView, MaterialButton chevron, LinearLayout details, FrameLayout row) {
        super(component, root, fieldCount);
        this.iconView = iconView;
        this.chevron = chevron;
        this.details = details;
        this.row = row;
    }

    public abstract void setViewModel(UpgradeViewModel upgradeViewModel);
}
