/*
 * Keeps two views in step with an UpgradeViewModel: the chevron tint follows shareDone and
 * mboundView2 shows the shareGoal plural. LiveData changes and setViewModel set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * re-registers the observers under local ids 0 and 1, recomputes only the flagged values and
 * writes the matching views.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;

import app.viewmodel.UpgradeViewModel;

public class ItemRowBindingImpl extends ItemRowBinding {

  /**
   * Views with an id but no binding expression, mapped to bindings slots: row fills slot 3
   * (rowContainer), chevron slot 4 (passed as detailsButton), details slot 5 (detailsLayout).
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.row, 3);
    sViewsWithIds.put(R.id.chevron, 4);
    sViewsWithIds.put(R.id.details, 5);
  }

  // views
  public final AppCompatTextView mboundView2;

  /**
   * Bits: 0x1 shareDone, 0x2 shareGoal, 0x4 view model replaced, 0x8 full invalidate; all set
   * until the constructor's invalidateAll narrows it to 0x8.
   */
  public long mDirtyFlags = -1L;

  public ItemRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 6-slot array; slots 0 to 2 come from the layout's binding tags (root
    // LinearLayout, chevron image, mboundView2), slots 3 to 5 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local observed fields, matching registration ids 0 and 1 and the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (AppCompatImageView) bindings[1]
        , (MaterialButton) bindings[4]
        , (LinearLayout) bindings[5]
        , (FrameLayout) bindings[3]
        );
    // Clears the binding tags mapBindings used to find these views, then tags the root with this
    // binding for later lookup.
    this.chevron.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is inside both section masks 0xd and 0xe, so the first pass sets the tint and the
      // text.
      mDirtyFlags = 8;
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
  public void setViewModel(UpgradeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is also in both masks, so swapping the view model re-registers both observers and
      // rewrites both views.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the id used in updateLiveDataRegistration; true asks the base class for
    // a rebind, unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShareDone((androidx.lifecycle.t_2) object, fieldId);
      case 1 :
        return onChangeViewModelShareGoal((androidx.lifecycle.t_2) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks a change; the shareGoal handler below follows the same rule with bit 0x2.
   */
  private boolean onChangeViewModelShareDone(androidx.lifecycle.t_2 ViewModelShareDone, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShareGoal(androidx.lifecycle.t_2 ViewModelShareGoal, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copy and reset under the lock, so a change arriving during binding sets new bits for a later
    // pass rather than being cleared.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UpgradeViewModel viewModel = mViewModel;
    LiveData viewModelShareDone = null;
    boolean viewModelShareDoneBoolean = false;
    int viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary = 0;
    LiveData viewModelShareGoal = null;
    Integer viewModelShareGoalInt1 = null;
    String viewModelShareGoalString1requirementAndroidPluralsRequirementShare = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd = shareDone 0x1 | view model 0x4 | full 0x8.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareDone
                    viewModelShareDone = viewModel.shareDone;
                }
                // Registering a null LiveData removes the observer on the previously bound one, so
                // a detached view model no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelShareDone);

                // A null shareDone value unboxes to false, giving the grey_100 tint.
                if (viewModelShareDone != null) {
                    // read viewModel.shareDone.getValue()
                    viewModelShareDoneBoolean = safeUnbox((Boolean) viewModelShareDone.getValue());
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelShareDoneBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // chevron tint: tordera_primary when viewModel.shareDone, else grey_100
                viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary = viewModelShareDoneBoolean ? getColorFromResource(chevron, R.color.tordera_primary) : getColorFromResource(chevron, R.color.grey_100);
        }
        // 0xe = shareGoal 0x2 | 0x4 | 0x8; only the raw Integer is read here, and the text is
        // built after this block under the same mask.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareGoal
                    viewModelShareGoal = viewModel.shareGoal;
                }
                updateLiveDataRegistration(1, viewModelShareGoal);

                if (viewModelShareGoal != null) {
                    // read viewModel.shareGoal.getValue()
                    viewModelShareGoalInt1 = (Integer) viewModelShareGoal.getValue();
                }
        }
    }
    // Example: a shareGoal change alone gives flags 0x2; 0x2 & 0xe = 0x2 so the text is rebuilt,
    // while 0x2 & 0xd = 0 so the tint is left alone.
    if ((dirtyFlags & 0xeL) != 0) {

        // A missing viewModel or an empty shareGoal is unboxed as zero. The count picks the plural
        // form and is also the format argument.
        viewModelShareGoalString1requirementAndroidPluralsRequirementShare = mboundView2.getResources().getQuantityString(R.plurals.requirement_share, safeUnbox(viewModelShareGoalInt1), safeUnbox(viewModelShareGoalInt1));
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // The tint list is set only on API 21 and above; older builds keep the chevron's tint
        // unchanged.
        if (getBuildSdkInt() >= 21) {
            this.chevron.setImageTintList(ColorStateList.valueOf(viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary));
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {

            u0.a_2.a(this.mboundView2, viewModelShareGoalString1requirementAndroidPluralsRequirementShare);
    }
  }
}
