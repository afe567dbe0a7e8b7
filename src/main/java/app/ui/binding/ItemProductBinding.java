/*
 * Inflates the product item layout and collects its child views into final fields, failing at once
 * when any required view is missing. inflate inflates the layout without attaching it, adds the
 * result to the parent if asked, then looks up each ID in turn through ViewFinder. The first
 * lookup that returns null breaks out of the labelled block, and the ID it tried is turned into a
 * resource name for the exception. The constructor, which only stores the views, is called only
 * after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import views.ViewFinder;

public final class ItemProductBinding {
  /**
   * This is the inflated root; the root field holds the same instance, cast in inflate from
   * rootView.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout alertContainer;

  public final ShapeableImageView alertImage;

  public final ConstraintLayout alertImageContainer;

  public final ShapeableImageView avatar;

  public final AppCompatTextView bodyText;

  public final View divider;

  public final Chip filterButton;

  public final TextView filterMeta;

  public final MaterialButton flag;

  /** The flag button under the name the report dialog uses. */
  public final MaterialButton flagButton;

  public final AppCompatTextView gradeLetter;

  public final MaterialButton options;

  public final ShapeableImageView productImage;

  public final MaterialButton promoCode;

  public final ConstraintLayout root;

  public final MaterialButton share;

  public final LinearLayout socialBar;

  public final MaterialButton thumbsDown;

  public final MaterialButton thumbsUp;

  public final TextView time;

  public final View timeline;

  public final TextView zinger;

  public ItemProductBinding(ConstraintLayout rootView,
      FrameLayout alertContainer, ShapeableImageView alertImage,
      ConstraintLayout alertImageContainer, ShapeableImageView avatar,
      AppCompatTextView bodyText, View divider, Chip filterButton,
      TextView filterMeta, MaterialButton flag,
      AppCompatTextView gradeLetter, LinearLayout historyContainer,
      MaterialButton options, ShapeableImageView productImage,
      MaterialButton promoCode, ConstraintLayout root,
      MaterialButton share, LinearLayout socialBar,
      MaterialButton thumbsDown, MaterialButton thumbsUp, TextView time,
      View timeline, TextView zinger) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.alertImage = alertImage;
    this.alertImageContainer = alertImageContainer;
    this.avatar = avatar;
    this.bodyText = bodyText;
    this.divider = divider;
    this.filterButton = filterButton;
    this.filterMeta = filterMeta;
    this.flag = flag;
    // flagButton gets the same instance as flag, so both fields refer to one button.
    this.flagButton = flag;
    this.gradeLetter = gradeLetter;
    this.options = options;
    this.productImage = productImage;
    this.promoCode = promoCode;
    this.root = root;
    this.share = share;
    this.socialBar = socialBar;
    this.thumbsDown = thumbsDown;
    this.thumbsUp = thumbsUp;
    this.time = time;
    this.timeline = timeline;
    this.zinger = zinger;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it; when the
   * flag is false, parent is passed only to inflate, which takes the layout parameters from it.
   */
  public static ItemProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps rootView as the item's own
    // root; inflate with true would return the parent instead.
    View rootView = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Holds the ID of the lookup in progress, so the failure path can name it.
    int id;
    // Every successful path returns from inside this block; leaving it by break means a required
    // view was not found.
    missingId: {
      id = R.id.alert_container;
      // The lookups run in a fixed order; if several views are missing, only the first one in this
      // order is reported.
      FrameLayout alertContainer = ViewFinder.findChildViewById(rootView, R.id.alert_container);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ShapeableImageView alertImage = ViewFinder.findChildViewById(rootView, R.id.alert_image);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alert_image_container;
      ConstraintLayout alertImageContainer = ViewFinder.findChildViewById(rootView, R.id.alert_image_container);
      if (alertImageContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewFinder.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body_text;
      AppCompatTextView bodyText = ViewFinder.findChildViewById(rootView, R.id.body_text);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter_button;
      Chip filterButton = ViewFinder.findChildViewById(rootView, R.id.filter_button);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_meta;
      TextView filterMeta = ViewFinder.findChildViewById(rootView, R.id.filter_meta);
      if (filterMeta == null) {
        break missingId;
      }

      id = R.id.flag;
      MaterialButton flag = ViewFinder.findChildViewById(rootView, R.id.flag);
      if (flag == null) {
        break missingId;
      }

      id = R.id.grade_letter;
      AppCompatTextView gradeLetter = ViewFinder.findChildViewById(rootView, R.id.grade_letter);
      if (gradeLetter == null) {
        break missingId;
      }

      id = R.id.history_container;
      // This view is required like the others: a layout without it makes inflate throw.
      LinearLayout historyContainer = ViewFinder.findChildViewById(rootView, R.id.history_container);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.options;
      MaterialButton options = ViewFinder.findChildViewById(rootView, R.id.options);
      if (options == null) {
        break missingId;
      }

      id = R.id.product_image;
      ShapeableImageView productImage = ViewFinder.findChildViewById(rootView, R.id.product_image);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.promo_code;
      MaterialButton promoCode = ViewFinder.findChildViewById(rootView, R.id.promo_code);
      if (promoCode == null) {
        break missingId;
      }

      // The root is not looked up, since it is the inflated view itself. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      MaterialButton share = ViewFinder.findChildViewById(rootView, R.id.share);
      if (share == null) {
        break missingId;
      }

      id = R.id.social_bar;
      LinearLayout socialBar = ViewFinder.findChildViewById(rootView, R.id.social_bar);
      if (socialBar == null) {
        break missingId;
      }

      id = R.id.thumbs_down;
      MaterialButton thumbsDown = ViewFinder.findChildViewById(rootView, R.id.thumbs_down);
      if (thumbsDown == null) {
        break missingId;
      }

      id = R.id.thumbs_up;
      MaterialButton thumbsUp = ViewFinder.findChildViewById(rootView, R.id.thumbs_up);
      if (thumbsUp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewFinder.findChildViewById(rootView, R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeline;
      View timeline = ViewFinder.findChildViewById(rootView, R.id.timeline);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.zinger;
      TextView zinger = ViewFinder.findChildViewById(rootView, R.id.zinger);
      if (zinger == null) {
        break missingId;
      }

      // root is passed twice and fills both the rootView and root fields.
      return new ItemProductBinding(root, alertContainer, alertImage,
          alertImageContainer, avatar, bodyText, divider, filterButton, filterMeta, flag,
          gradeLetter, historyContainer, options, productImage, promoCode, root, share, socialBar,
          thumbsDown, thumbsUp, time, timeline, zinger);
    }
    // Reached only after a break. getResourceName gives the full package:type/entry name of the
    // ID, so the message names the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
