/*
 * Abstract data-binding base exposing the chevron image, details button, details layout, subtitle
 * and row container of one layout. FolderDetailsBindingImpl fills these from its bindings array
 * and implements setViewModel.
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

public abstract class FolderDetailsBinding extends ViewDataBinding {
  public final AppCompatImageView chevron;

  public final MaterialButton detailsButton;

  public final LinearLayout detailsLayout;

  public final AppCompatTextView subtitle;

  public final FrameLayout rowContainer;

  /**
   * FolderDetailsBindingImpl.setViewModel stores the model here before marking it dirty, and
   * executeBindings reads it once per pass; null leaves all three LiveData unregistered.
   */
  public UpgradeViewModel mViewModel;

  public FolderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chevron, MaterialButton detailsButton, LinearLayout detailsLayout,
      AppCompatTextView subtitle, FrameLayout rowContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.detailsButton = detailsButton;
    this.detailsLayout = detailsLayout;
    this.subtitle = subtitle;
    this.rowContainer = rowContainer;
  }

  public abstract void setViewModel(UpgradeViewModel viewModel);
}
