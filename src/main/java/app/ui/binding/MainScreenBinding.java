/*
 * Abstract data-binding base for a screen that combines plain views (text views, buttons, radio
 * buttons, lists, frames, a ViewFlipper and a toolbar) with nested bindings for included layouts.
 * Among those, the header, row and footer use FolderDetailsBinding, ItemRowBinding and
 * ButtonRowBinding. The constructor forwards the binding component, root and local field count to
 * databinding.ActivityUpgradeToProBinding and stores the views; setViewModel is left to a
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.viewmodel.UpgradeViewModel;

public abstract class MainScreenBinding extends databinding.ActivityUpgradeToProBinding {
  /**
   * Set to 0 once in the static block and never changed afterwards.
   */
  public static final int DEFAULT_STATE;

  static {
    DEFAULT_STATE = 0;
  }

  public final AppCompatTextView title;

  /**
   * Fields typed as bindings (iconRow, radioTwo and the include fields) hold the child binding
   * objects of included layouts, not plain views.
   */
  public final nf.FreeUpgradeDesktopBinding iconRow;

  public final MaterialButton saveButton;

  public final LinearLayout list;

  public final AppCompatTextView subtitle;

  public final MaterialRadioButton radioOne;

  public final LinearLayout listContainer;

  public final AppCompatTextView emptyText;

  public final ReferralCardBaseBinding radioTwo;

  public final MaterialRadioButton radioThree;

  public final FrameLayout footerFrame;

  public final AppCompatTextView hintText;

  public final LinearLayout footerContainer;

  public final MaterialButton cancelButton;

  public final ScanRowBaseBinding includeBody;

  /**
   * includeHeader and includeRow each keep their own UpgradeViewModel slot and dirty flags,
   * separate from mViewModel on this class.
   */
  public final FolderDetailsBinding includeHeader;

  public final ItemRowBinding includeRow;

  public final ButtonRowBinding includeFooter;

  public final ViewFlipper flipper;

  public final View divider;

  public final Toolbar toolbarView;

  public final MaterialButton confirmButton;

  public final RequirementRowBinding includeFilter;

  public final MaterialRadioButton radioFour;

  public final FrameLayout extraFrame;

  /**
   * Filled by the subclass's setViewModel; this class never reads it.
   */
  public UpgradeViewModel mViewModel;

  /**
   * Several parameters share a type (four AppCompatTextView, three MaterialButton, four
   * MaterialRadioButton, several LinearLayout and FrameLayout), so swapped arguments compile yet
   * bind the wrong view; keep the argument order aligned with the assignments below.
   */
  public MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatTextView title, nf.FreeUpgradeDesktopBinding iconRow,
      MaterialButton saveButton, LinearLayout list, AppCompatTextView subtitle,
      MaterialRadioButton radioOne, LinearLayout listContainer, AppCompatTextView emptyText,
      ReferralCardBaseBinding radioTwo, MaterialRadioButton radioThree, FrameLayout footerFrame,
      AppCompatTextView hintText, LinearLayout footerContainer, MaterialButton cancelButton,
      ScanRowBaseBinding includeBody, NestedScrollView scrollView, FolderDetailsBinding includeHeader,
      ItemRowBinding includeRow, ButtonRowBinding includeFooter, ViewFlipper flipper, View divider,
      Toolbar toolbarView, MaterialButton confirmButton, RequirementRowBinding includeFilter,
      MaterialRadioButton radioFour, FrameLayout extraFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.iconRow = iconRow;
    this.saveButton = saveButton;
    this.list = list;
    this.subtitle = subtitle;
    this.radioOne = radioOne;
    this.listContainer = listContainer;
    this.emptyText = emptyText;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.footerFrame = footerFrame;
    this.hintText = hintText;
    this.footerContainer = footerContainer;
    this.cancelButton = cancelButton;
    this.includeBody = includeBody;
    this.includeHeader = includeHeader;
    this.includeRow = includeRow;
    this.includeFooter = includeFooter;
    this.flipper = flipper;
    this.divider = divider;
    this.toolbarView = toolbarView;
    this.confirmButton = confirmButton;
    this.includeFilter = includeFilter;
    this.radioFour = radioFour;
    this.extraFrame = extraFrame;
  }

  public abstract void setViewModel(UpgradeViewModel viewModel);
}
