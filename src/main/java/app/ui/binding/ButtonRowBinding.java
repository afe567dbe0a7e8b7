/*
 * Abstract data-binding base that exposes two buttons, an icon, a LinearLayout and a FrameLayout
 * of one layout as final fields and leaves setViewModel to a subclass. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding unchanged before storing
 * the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.viewmodel.UpgradeViewModel;

public abstract class ButtonRowBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final AppCompatImageView icon;

  public final MaterialButton secondaryButton;

  public final LinearLayout container;

  public final FrameLayout frame;

  /**
   * Slot for the bound view model; this class neither reads nor writes it, a subclass's
   * setViewModel is expected to fill it.
   */
  public UpgradeViewModel mViewModel;

  public ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, AppCompatImageView icon, MaterialButton secondaryButton,
      LinearLayout container, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.frame = frame;
  }

  public abstract void setViewModel(UpgradeViewModel viewModel);
}
