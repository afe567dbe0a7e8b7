/*
 * Declares the views of a requirement row and the UpgradeViewModel it binds, with an abstract
 * setter for that model. RequirementRowBindingImpl implements the setter, observes the model's
 * LiveData fields and writes the chevron tint and the two count texts into these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.viewmodel.UpgradeViewModel;

public abstract class RequirementRowBinding extends ViewDataBinding {
  public final AppCompatImageView chevronIcon;

  public final MaterialButton actionButton;

  public final LinearLayout detailsLayout;

  public final AppCompatTextView savesText;

  /**
   * May be null; the Impl then treats each LiveData value as null.
   */
  public UpgradeViewModel mViewModel;

  public final FrameLayout rowLayout;

  public RequirementRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chevronIcon, MaterialButton actionButton, LinearLayout detailsLayout,
      AppCompatTextView savesText, FrameLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevronIcon = chevronIcon;
    this.actionButton = actionButton;
    this.detailsLayout = detailsLayout;
    this.savesText = savesText;
    this.rowLayout = rowLayout;
  }

  public abstract void setViewModel(UpgradeViewModel viewModel);
}
