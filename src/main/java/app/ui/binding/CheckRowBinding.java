/*
 * Declares the views and bound values of a check row: an icon, a row layout, a label, and a
 * checked, enabled and label value. Three abstract setters write the values, and
 * CheckRowBindingImpl implements them and copies the values onto the views when it rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CheckRowBinding extends ViewDataBinding {
  public final AppCompatImageView checkIcon;

  /**
   * Nullable; the Impl binds null the same as false.
   */
  public Boolean mChecked;

  public Boolean mEnabled;

  public final FrameLayout rowLayout;

  public final TextView labelView;

  public String mLabel;

  public CheckRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkIcon, AppCompatImageView more, FrameLayout rowLayout,
      TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.rowLayout = rowLayout;
    this.labelView = labelView;
  }

  public abstract void setChecked(Boolean checked);

  public abstract void setEnabled(Boolean enabled);

  public abstract void setLabel(String label);
}
