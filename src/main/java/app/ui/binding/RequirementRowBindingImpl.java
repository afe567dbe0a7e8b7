/*
 * Keeps a requirement row in step with three LiveData fields of an UpgradeViewModel: a watch goal
 * and a list count, each shown as plural text, and a done flag that picks the chevron tint.
 * Setting the model marks every group dirty, and executeBindings then registers observers on
 * whichever LiveData the model holds and reads their current values. Later LiveData changes come
 * back through onFieldChange under local field IDs 0 to 2. Each sets only its own bit, so the next
 * rebind updates just that group.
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

import adapters.TextBindingAdapter;
import app.viewmodel.UpgradeViewModel;

public class RequirementRowBindingImpl extends RequirementRowBinding {

  /**
   * Maps row, chevron and details to slots 4, 5 and 6, the views that are found by ID rather than
   * by a binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Kept only in this class, taken from slot 2 of the bindings array; it receives the watch goal
   * text.
   */
  public final AppCompatTextView watchGoalText;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows the value to 0x10.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.row, 4);
    sViewsWithIds.put(R.id.chevron, 5);
    sViewsWithIds.put(R.id.details, 6);
  }

  public RequirementRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private RequirementRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the number of local fields, matching the three LiveData registrations with IDs 0, 1
    // and 2.
    super(bindingComponent, root, 3
        , (AppCompatImageView) bindings[1]
        , (MaterialButton) bindings[5]
        , (LinearLayout) bindings[6]
        , (AppCompatTextView) bindings[3]
        , (FrameLayout) bindings[4]
        );
    this.chevronIcon.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.watchGoalText = (AppCompatTextView) bindings[2];
    this.watchGoalText.setTag(null);
    this.savesText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is in every mask, so one full pass runs.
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
  public void setViewModel(UpgradeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in all three group masks, so a new model refreshes the goal text, the count text
      // and the tint together.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the ID given to updateLiveDataRegistration: 0 is the watch goal, 1 the list
    // count and 2 the done flag.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelWatchGoal((androidx.lifecycle.t_2) object, fieldId);
      case 1 :
        return onChangeViewModelListCount((androidx.lifecycle.t_2) object, fieldId);
      case 2 :
        return onChangeViewModelWatchDone((androidx.lifecycle.t_2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelWatchGoal(androidx.lifecycle.t_2 ViewModelWatchGoal, int fieldId) {
    // Only field ID 0 marks the row dirty, and returning true asks for a rebind; any other field
    // ID is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelListCount(androidx.lifecycle.t_2 ViewModelListCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWatchDone(androidx.lifecycle.t_2 ViewModelWatchDone, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and cleared under the lock, so a LiveData change that arrives during
    // this pass leaves its bit for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UpgradeViewModel viewModel = mViewModel;
    java.lang.Integer viewModelWatchGoalGetValue = null;
    java.lang.String watchGoalString = null;
    java.lang.Integer viewModelListCountGetValue = null;
    java.lang.String listCountString = null;
    java.lang.Boolean viewModelWatchDoneGetValue = null;
    LiveData<java.lang.Boolean> viewModelWatchDone = null;
    int chevronIconViewTorderaPrimaryChevronIconViewGrey100 = 0;
    LiveData<java.lang.Integer> viewModelWatchGoal = null;
    LiveData<java.lang.Integer> viewModelListCount = null;

    // 0x1: watch goal, 0x2: list count, 0x4: watch done, 0x8: view model, 0x10: invalidate all
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 matches a goal change, a new model or a full invalidate.
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          viewModelWatchGoal = viewModel.watchGoal;
        }
        // Called even when the model or its field is null, so the registration under ID 0 always
        // follows what the current model holds.
        updateLiveDataRegistration(0, viewModelWatchGoal);


        if (viewModelWatchGoal != null) {
          viewModelWatchGoalGetValue = viewModelWatchGoal.getValue();
        }


        // safeUnbox turns a null value into quantity 0 for choosing the plural form, while the
        // boxed value itself fills the format argument. Example: a goal of 3 selects the plural
        // form for 3 and formats 3 into it.
        watchGoalString = watchGoalText.getResources().getQuantityString(R.plurals.requirement_watch, safeUnbox(viewModelWatchGoalGetValue), viewModelWatchGoalGetValue);
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
          viewModelListCount = viewModel.listCount;
        }
        updateLiveDataRegistration(1, viewModelListCount);


        if (viewModelListCount != null) {
          viewModelListCountGetValue = viewModelListCount.getValue();
        }


        // Same pattern for the saves count: a null count chooses the plural form for 0.
        listCountString = savesText.getResources().getQuantityString(R.plurals.how_many_saves, safeUnbox(viewModelListCountGetValue), viewModelListCountGetValue);
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          viewModelWatchDone = viewModel.watchDone;
        }
        updateLiveDataRegistration(2, viewModelWatchDone);


        if (viewModelWatchDone != null) {
          viewModelWatchDoneGetValue = viewModelWatchDone.getValue();
        }


        // A null done flag, or a missing model, unboxes to false, which gives the grey_100 tint.
        boolean viewModelWatchDoneGetValueGet = safeUnbox(viewModelWatchDoneGetValue);

        if((dirtyFlags & 0x1cL) != 0) {
          if(viewModelWatchDoneGetValueGet) {
                  dirtyFlags |= 0x40L;
              }
          else {
                  dirtyFlags |= 0x20L;
              }
        }


        chevronIconViewTorderaPrimaryChevronIconViewGrey100 = viewModelWatchDoneGetValueGet ? getColorFromResource(chevronIcon, R.color.tordera_primary) : getColorFromResource(chevronIcon, R.color.grey_100);
      }
    }

    // The tint is set only on API 21 and up, where setImageTintList exists. It uses the color
    // computed in the 0x1c block above, which runs whenever this mask matches.
    if ((dirtyFlags & 0x1cL) != 0) {

      if (getBuildSdkInt() >= 21) {
        chevronIcon.setImageTintList(ColorStateList.valueOf(chevronIconViewTorderaPrimaryChevronIconViewGrey100));
      }
    }
    // Example: if only the list count changed, the flags are 0x2. 0x1a matches, so the saves text
    // updates, while 0x19 and 0x1c give zero and the goal text and tint stay as they are.
    if ((dirtyFlags & 0x19L) != 0) {

      TextBindingAdapter.setText(this.watchGoalText, watchGoalString);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      TextBindingAdapter.setText(this.savesText, listCountString);
    }
  }
}
