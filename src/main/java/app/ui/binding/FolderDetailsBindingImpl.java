/*
 * Keeps three views in step with an UpgradeViewModel: the chevron tint follows searchDone,
 * subtitle shows the folderCount plural and mboundView2 the searchGoal plural. Each change source
 * sets its own bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the
 * bits under the lock, recomputes only the values whose bits are set, re-registers the LiveData
 * observers under local ids 0 to 2 and writes the affected views. LiveData changes come back
 * through those registrations into onFieldChange.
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

public class FolderDetailsBindingImpl extends FolderDetailsBinding {

  /**
   * Views with an id but no binding expression, mapped to their bindings slot: the row id fills
   * slot 4 (rowContainer), the chevron id slot 5 (passed as detailsButton) and the details id slot
   * 6 (detailsLayout).
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.row, 4);
    sViewsWithIds.put(R.id.chevron, 5);
    sViewsWithIds.put(R.id.details, 6);
  }

  // views
  public final AppCompatTextView mboundView2;

  /**
   * Bits: 0x1 searchDone, 0x2 folderCount, 0x4 searchGoal, 0x8 view model replaced, 0x10 full
   * invalidate. Every bit is set until the constructor's invalidateAll narrows it to 0x10.
   */
  public long mDirtyFlags = -1L;

  public FolderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 7-slot array; slots 0 to 3 come from the layout's binding tags (root
    // LinearLayout, chevron image, mboundView2, subtitle) and slots 4 to 6 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FolderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local observed fields, matching the registration ids 0, 1 and 2 used in executeBindings
    // and handled in onFieldChange.
    super(bindingComponent, root, 3
        , (AppCompatImageView) bindings[1]
        , (MaterialButton) bindings[5]
        , (LinearLayout) bindings[6]
        , (AppCompatTextView) bindings[3]
        , (FrameLayout) bindings[4]
        );
    // Clears the binding tags that mapBindings used to locate these views, including the root
    // LinearLayout in slot 0.
    this.chevron.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.subtitle.setTag(null);
    // Tags the root with this binding so it can later be looked up from the view.
    root.setTag(R.id.dataBinding, this);
    // Schedules the first full bind; until it runs no view reflects the view model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 lies inside all three section masks (0x19, 0x1a, 0x1c), so the next executeBindings
      // recomputes and writes every view.
      mDirtyFlags = 16;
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
      // 0x8 also lies in every section mask, so a new view model refreshes the tint and both texts
      // and re-registers all three observers.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateLiveDataRegistration; a true result tells the base
    // class a rebind is needed, and unknown ids are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSearchDone((androidx.lifecycle.t_2) object, fieldId);
      case 1 :
        return onChangeViewModelFolderCount((androidx.lifecycle.t_2) object, fieldId);
      case 2 :
        return onChangeViewModelSearchGoal((androidx.lifecycle.t_2) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts as a value change; any other id leaves the flags alone and reports no
   * change. The other two handlers follow the same rule.
   */
  private boolean onChangeViewModelSearchDone(androidx.lifecycle.t_2 ViewModelSearchDone, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFolderCount(androidx.lifecycle.t_2 ViewModelFolderCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSearchGoal(androidx.lifecycle.t_2 ViewModelSearchGoal, int fieldId) {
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
    // Copying and resetting under the lock means a change arriving mid-bind sets fresh bits and
    // triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UpgradeViewModel viewModel = mViewModel;
    LiveData viewModelSearchDone = null;
    boolean viewModelSearchDoneBoolean = false;
    int viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary = 0;
    LiveData viewModelFolderCount = null;
    Integer viewModelFolderCountInteger = null;
    LiveData viewModelSearchGoal = null;
    Integer viewModelSearchGoalInteger = null;
    String subtitleViewModelFolderCountInteger1subtitleAndroidPluralsHowManySmartFolders = null;
    String viewModelSearchGoalString1 = null;

    // 0x1f is the union of all five bits; when none is set nothing is read or written.
    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x19 = searchDone 0x1 | new view model 0x8 | full 0x10; the same mask guards the tint
        // write below, so the tint is set only when recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchDone
                    viewModelSearchDone = viewModel.searchDone;
                }
                // Registering even a null LiveData drops the observer on any previously bound
                // LiveData, so a replaced or cleared view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelSearchDone);

                // safeUnbox turns a null value into false, so an unset searchDone gives the
                // grey_100 tint.
                if (viewModelSearchDone != null) {
                    // read viewModel.searchDone.getValue()
                    viewModelSearchDoneBoolean = safeUnbox((Boolean) viewModelSearchDone.getValue());
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelSearchDoneBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // chevron tint: tordera_primary when viewModel.searchDone, else grey_100
                viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary = viewModelSearchDoneBoolean ? getColorFromResource(chevron, R.color.tordera_primary) : getColorFromResource(chevron, R.color.grey_100);
        }
        // 0x1a = folderCount 0x2 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.folderCount
                    viewModelFolderCount = viewModel.folderCount;
                }
                updateLiveDataRegistration(1, viewModelFolderCount);

                if (viewModelFolderCount != null) {
                    // read viewModel.folderCount.getValue()
                    viewModelFolderCountInteger = (Integer) viewModelFolderCount.getValue();
                }
                // safeUnbox turns a missing folderCount value into 0 for the plural choice. The
                // count selects the plural form and also fills the format argument; for example,
                // 1 picks the "one" form and prints 1.
                subtitleViewModelFolderCountInteger1subtitleAndroidPluralsHowManySmartFolders = subtitle.getResources().getQuantityString(R.plurals.how_many_smart_folders, safeUnbox(viewModelFolderCountInteger), viewModelFolderCountInteger);
        }
        // 0x1c = searchGoal 0x4 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchGoal
                    viewModelSearchGoal = viewModel.searchGoal;
                }
                updateLiveDataRegistration(2, viewModelSearchGoal);

                if (viewModelSearchGoal != null) {
                    // read viewModel.searchGoal.getValue()
                    viewModelSearchGoalInteger = (Integer) viewModelSearchGoal.getValue();
                }
                // Same handling for searchGoal, whose value picks the requirement_search
                // plural.
                viewModelSearchGoalString1 = mboundView2.getResources().getQuantityString(R.plurals.requirement_search, safeUnbox(viewModelSearchGoalInteger), viewModelSearchGoalInteger);
        }
    }
    // Example: a folderCount change alone leaves flags at 0x2; 0x2 & 0x19 and 0x2 & 0x1c are both
    // 0, so only the subtitle write below runs.
    if ((dirtyFlags & 0x19L) != 0) {

        // The tint list is applied only on API 21 and above; on older builds setImageTintList is
        // not called and the chevron's tint is left as it was.
        if (getBuildSdkInt() >= 21) {
            this.chevron.setImageTintList(ColorStateList.valueOf(viewModelChevronAndroidColorGrey100ViewModelChevronAndroidColorTorderaPrimary));
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

            u0.a_2.a(this.mboundView2, viewModelSearchGoalString1);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

            u0.a_2.a(this.subtitle, subtitleViewModelFolderCountInteger1subtitleAndroidPluralsHowManySmartFolders);
    }
  }
}
