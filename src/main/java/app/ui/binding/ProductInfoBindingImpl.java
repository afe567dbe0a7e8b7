/*
 * Applies four bound values, an icon and three strings, to a page's image, subtitle, button and
 * title. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose mask includes a set bit. A full
 * pass runs after construction because invalidateAll sets 0x10, a bit that every mask shares.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;

import adapters.TextBindingAdapter;

public class ProductInfoBindingImpl extends ProductInfoBinding {

  public long mDirtyFlags = -1L;

  public ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has five slots and there is no ID map, so every slot comes from a binding tag: 0
    // is the root layout, 1 the image, 2 the subtitle, 3 the title and 4 the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }

  private ProductInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (MaterialButton) bindings[4]
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleLabel.setTag(null);
    this.actionButton.setTag(null);
    this.imageView.setTag(null);
    this.subtitleLabel.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setTitleText(java.lang.String TitleText) {
    this.mTitleText = TitleText;
    synchronized(this) {
      // The dirty bits do not follow the property IDs passed to notifyPropertyChanged: the title
      // uses bit 0x8 but property 1.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }
  @Override
  public void setButtonText(java.lang.String ButtonText) {
    this.mButtonText = ButtonText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }
  @Override
  public void setIcon(Drawable Icon) {
    this.mIcon = Icon;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }
  @Override
  public void setSubtitleText(java.lang.String SubtitleText) {
    this.mSubtitleText = SubtitleText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags under the lock means a setter that runs during this pass keeps its bit
      // for the next one.
      mDirtyFlags = 0;
    }
    Drawable icon = mIcon;
    java.lang.String subtitleText = mSubtitleText;
    java.lang.String buttonText = mButtonText;
    java.lang.String titleText = mTitleText;

    // 0x1: icon, 0x2: subtitle, 0x4: button text, 0x8: title, 0x10: invalidate all
    if ((dirtyFlags & 0x11L) != 0) {

      // A null icon clears the image.
      this.imageView.setImageDrawable(icon);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      TextBindingAdapter.setText(this.subtitleLabel, subtitleText);
    }
    // Example: setButtonText alone leaves 0x4. 0x4 & 0x14 is nonzero, while 0x11, 0x12 and 0x18
    // give zero, so only the button text is rewritten.
    if ((dirtyFlags & 0x14L) != 0) {

      TextBindingAdapter.setText(this.actionButton, buttonText);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      TextBindingAdapter.setText(this.titleLabel, titleText);
    }
  }
}
