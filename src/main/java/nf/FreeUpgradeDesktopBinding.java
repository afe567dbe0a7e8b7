/*
 * Abstract data-binding base for an upgrade layout. It holds two MaterialButtons, an
 * AppCompatImageView, a LinearLayout and a FrameLayout, plus a public UpgradeViewModel slot, and
 * leaves setViewModel to a concrete subclass.
 */
package nf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.UpgradeViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class FreeUpgradeDesktopBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final AppCompatImageView iconView;

  public final MaterialButton secondaryButton;

  public final LinearLayout container;

  public final FrameLayout frame;

  public UpgradeViewModel mViewModel;

  public FreeUpgradeDesktopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, AppCompatImageView iconView, MaterialButton secondaryButton,
      LinearLayout container, FrameLayout frame) {
    // The binding component, root view and local field count go to ViewDataBinding first; the five
    // views are then stored in final fields, so each is set once per instance.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.frame = frame;
  }

  public abstract void setViewModel(UpgradeViewModel viewModel);
}
