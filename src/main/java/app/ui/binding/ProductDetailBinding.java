/*
 * Declares the views and bound values of a page with a title, a subtitle, an image and an action
 * button, plus abstract setters for the four values. The constructor only stores the views it is
 * handed, and it gives container the same instance as actionButton, so both fields refer to one
 * button.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ProductDetailBinding extends ViewDataBinding {
  public final AppCompatTextView titleLabel;

  public final MaterialButton actionButton;

  public final AppCompatImageView imageView;

  public final AppCompatTextView subtitleLabel;

  /** The page's call to action, which the what's-new carousel makes clickable. */
  public final MaterialButton container;

  /**
   * The bound values live in these public fields, and the setters that write them are left to a
   * subclass.
   */
  public String mTitleText;

  public String mButtonText;

  public Drawable mIcon;

  public String mSubtitleText;

  public ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleLabel, MaterialButton actionButton, AppCompatImageView imageView,
      AppCompatTextView subtitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.subtitleLabel = subtitleLabel;
    this.container = actionButton;
  }

  public abstract void setTitleText(String titleText);

  public abstract void setButtonText(String buttonText);

  public abstract void setIcon(Drawable icon);

  public abstract void setSubtitleText(String subtitleText);
}
