/*
 * Binds the free-upgrade screen to an UpgradeViewModel, so that the title, subtitle, progress
 * text, confirm-button state, tasks container and the visibility of seven contained child rows all
 * follow observable fields of the view model. Construction maps the inflated views into 36 slots,
 * wires the seven contained child bindings and calls invalidateAll. Each observed change sets one
 * bit in mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears those bits, recomputes only the values whose bits are set, writes them to views under the
 * same bit tests, and finally runs the children's own bindings. The view model and lifecycle owner
 * are pushed down to every child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalvaza.qrcodereader.R;

import adapters.TextBindingAdapter;
import app.viewmodel.UpgradeViewModel;

@SuppressWarnings({"unchecked","deprecation"})
public class FreeUpgradeBinding extends MainScreenBinding  {

    // Describes the seven include tags inside slot 6: each layout name, the slot its child binding
    // fills (12 to 18) and its layout resource, so that mapBindings places each child binding in
    // the matching slot.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 36 slots that the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(
            6
            , new String[] {"free_upgrade_signin", "free_upgrade_scan", "free_upgrade_watch", "free_upgrade_search", "free_upgrade_share", "free_upgrade_desktop", "free_upgrade_invite"}
            , new int[] {12, 13, 14, 15, 16, 17, 18}
            , new int[] {R.layout.free_upgrade_signin, R.layout.free_upgrade_scan, R.layout.free_upgrade_watch, R.layout.free_upgrade_search, R.layout.free_upgrade_share, R.layout.free_upgrade_desktop, R.layout.free_upgrade_invite});
        // Views found by id rather than by binding tag, each given a slot from 19 to 35; the
        // private constructor reads these slots by the same numbers, so the two must change
        // together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.name_qr_pro, 22);
        sViewsWithIds.put(R.id.name_tordera_pro, 23);
        sViewsWithIds.put(R.id.success_flipper, 24);
        sViewsWithIds.put(R.id.description, 25);
        sViewsWithIds.put(R.id.yearly_row, 26);
        sViewsWithIds.put(R.id.yearly_radio, 27);
        sViewsWithIds.put(R.id.monthly_row, 28);
        sViewsWithIds.put(R.id.monthly_radio, 29);
        sViewsWithIds.put(R.id.timeline, 30);
        sViewsWithIds.put(R.id.free_row, 31);
        sViewsWithIds.put(R.id.free_radio, 32);
        sViewsWithIds.put(R.id.free_chevron, 33);
        sViewsWithIds.put(R.id.free_summary_details, 34);
        sViewsWithIds.put(R.id.restore, 35);
    }
    // views
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final FrameLayout tasksContainer;

    // Maps the inflated root into a 36-element slot array using sIncludes and sViewsWithIds, then
    // hands the array to the private constructor.
    public FreeUpgradeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FreeUpgradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, so a slot number changed
        // here must also change in sIncludes or sViewsWithIds; 19 matches the local field ids 0 to
        // 18 handled by onFieldChange.
        super(bindingComponent, root, 19
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (nf.FreeUpgradeDesktopBinding) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[33]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (app.ui.binding.ReferralCardBaseBinding) bindings[18]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[35]
            , (app.ui.binding.ScanRowBaseBinding) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (app.ui.binding.FolderDetailsBinding) bindings[15]
            , (app.ui.binding.ItemRowBinding) bindings[16]
            , (app.ui.binding.ButtonRowBinding) bindings[12]
            , (android.widget.ViewFlipper) bindings[24]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (app.ui.binding.RequirementRowBinding) bindings[14]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[27]
            , (android.widget.FrameLayout) bindings[26]
            );
        // Marking each child as contained routes its rebind requests through this binding, which
        // runs it at the end of executeBindings.
        setContainedBinding(this.iconRow);
        // Binding tags that mapBindings used to locate views are cleared once the slots are
        // filled.
        this.list.setTag(null);
        this.subtitle.setTag(null);
        setContainedBinding(this.radioTwo);
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // plain included layouts without variables
        if (bindings[8] != null) {
            // Each slot is checked for null first because bind throws NullPointerException on a
            // null view.
            AndroidCertificateCleaner.bind((View) bindings[8]);
        }
        if (bindings[9] != null) {
            AndroidCertificateCleaner.bind((View) bindings[9]);
        }
        if (bindings[10] != null) {
            AndroidCertificateCleaner.bind((View) bindings[10]);
        }
        if (bindings[11] != null) {
            AndroidCertificateCleaner.bind((View) bindings[11]);
        }
        // Slots 2 to 4 are not passed to the parent constructor, so this class keeps its own
        // fields for them, which executeBindings writes to.
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.tasksContainer = (android.widget.FrameLayout) bindings[4];
        this.tasksContainer.setTag(null);
        setContainedBinding(this.includeBody);
        setContainedBinding(this.includeHeader);
        setContainedBinding(this.includeRow);
        setContainedBinding(this.includeFooter);
        this.confirmButton.setTag(null);
        setContainedBinding(this.includeFilter);
        // Lets the root view be mapped back to this binding, as DataBindingUtil.getBinding does.
        root.setTag(R.id.dataBinding, this);
        // Comes last so that every view and child field is assigned before the full-refresh bit
        // schedules the first pass, which then writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100000 is the full-refresh bit, and every mask tested in executeBindings
                // includes it, so one pass recomputes and writes every value. Assigning rather
                // than OR-ing drops any bits already pending, which that pass covers anyway.
                mDirtyFlags = 0x100000L;
        }
        // Each child keeps its own flags and is invalidated separately, outside this binding's
        // lock.
        this.includeFooter.invalidateAll();
        this.includeBody.invalidateAll();
        this.includeFilter.invalidateAll();
        this.includeHeader.invalidateAll();
        this.includeRow.invalidateAll();
        this.iconRow.invalidateAll();
        this.radioTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, and the children follow outside it, stopping
            // at the first with pending work, so pending work in any contained binding keeps this
            // one pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeFooter.hasPendingBindings()) {
            return true;
        }
        if (includeBody.hasPendingBindings()) {
            return true;
        }
        if (includeFilter.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        if (includeRow.hasPendingBindings()) {
            return true;
        }
        if (iconRow.hasPendingBindings()) {
            return true;
        }
        if (radioTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable UpgradeViewModel viewModel) {
        // The field is stored before the bit is set, so a pass that sees the bit also reads the
        // new view model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80000 is part of every computation mask in executeBindings, so a new view model
            // re-reads and re-registers every observed field and is handed to all seven children.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to each of the seven children so their observed fields follow the same owner
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeFooter.setLifecycleOwner(lifecycleOwner);
        this.includeBody.setLifecycleOwner(lifecycleOwner);
        this.includeFilter.setLifecycleOwner(lifecycleOwner);
        this.includeHeader.setLifecycleOwner(lifecycleOwner);
        this.includeRow.setLifecycleOwner(lifecycleOwner);
        this.iconRow.setLifecycleOwner(lifecycleOwner);
        this.radioTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id, the same ids passed to updateLiveDataRegistration in
        // executeBindings, and each handler sets exactly one dirty bit. Ids outside 0 to 18 return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSigninRequired((androidx.lifecycle.t_2<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.t_2<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDesktopRequired((androidx.lifecycle.t_2<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHasTasks((androidx.lifecycle.t_2<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeIncludeFilter((app.ui.binding.RequirementRowBinding) object, fieldId);
            case 5 :
                return onChangeViewModelExtraDone((androidx.lifecycle.t_2<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeIncludeBody((app.ui.binding.ScanRowBaseBinding) object, fieldId);
            case 7 :
                return onChangeIncludeFooter((app.ui.binding.ButtonRowBinding) object, fieldId);
            case 8 :
                return onChangeViewModelSubtitle((androidx.lifecycle.t_2<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelProgress((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeIncludeHeader((app.ui.binding.FolderDetailsBinding) object, fieldId);
            case 11 :
                return onChangeViewModelInviteGoal((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeIncludeRow((app.ui.binding.ItemRowBinding) object, fieldId);
            case 13 :
                return onChangeViewModelSearchGoal((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelShareGoal((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelWatchGoal((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeRadioTwo((app.ui.binding.ReferralCardBaseBinding) object, fieldId);
            case 17 :
                return onChangeViewModelScanGoal((androidx.lifecycle.t_2<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeIconRow((nf.FreeUpgradeDesktopBinding) object, fieldId);
        }
        return false;
    }
    // Local field 0 sets bit 0x1, which drives the footer row's visibility. In this handler and
    // every one below, only fieldId 0 marks the bit and returns true; any other id is ignored and
    // returns false.
    private boolean onChangeViewModelSigninRequired(androidx.lifecycle.t_2<java.lang.Boolean> ViewModelSigninRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Local field 1 sets bit 0x2, which re-reads the title and rewrites titleText.
    private boolean onChangeViewModelTitle(androidx.lifecycle.t_2<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // Local field 2 sets bit 0x4, which drives the visibility of the icon row's root.
    private boolean onChangeViewModelDesktopRequired(androidx.lifecycle.t_2<java.lang.Boolean> ViewModelDesktopRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    // Local field 3 sets bit 0x8, which drives tasksContainer's visibility.
    private boolean onChangeViewModelHasTasks(androidx.lifecycle.t_2<java.lang.Boolean> ViewModelHasTasks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    // Local field 4 is the filter child. Its bit 0x10 is outside every mask in executeBindings, so
    // it only triggers a pass in which the children's own bindings run.
    private boolean onChangeIncludeFilter(app.ui.binding.RequirementRowBinding IncludeFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    // Local field 5 sets bit 0x20, which re-reads extraDone and sets whether confirmButton is
    // enabled.
    private boolean onChangeViewModelExtraDone(androidx.lifecycle.t_2<java.lang.Boolean> ViewModelExtraDone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    // Local field 6 is the body child; like the other child bits, bit 0x40 is tested by no mask
    // and only requests a pass.
    private boolean onChangeIncludeBody(app.ui.binding.ScanRowBaseBinding IncludeBody, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    // Local field 7 is the footer child, with bit 0x80.
    private boolean onChangeIncludeFooter(app.ui.binding.ButtonRowBinding IncludeFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    // Local field 8 sets bit 0x100, which rewrites subtitleText.
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.t_2<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    // Local field 9 sets bit 0x200, which rebuilds the plural progress text shown in subtitle.
    private boolean onChangeViewModelProgress(androidx.lifecycle.t_2<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    // Local field 10 is the header child, with bit 0x400.
    private boolean onChangeIncludeHeader(app.ui.binding.FolderDetailsBinding IncludeHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    // Local field 11 sets bit 0x800, which drives the visibility of radioTwo's root.
    private boolean onChangeViewModelInviteGoal(androidx.lifecycle.t_2<java.lang.Integer> ViewModelInviteGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    // Local field 12 is the row child, with bit 0x1000.
    private boolean onChangeIncludeRow(app.ui.binding.ItemRowBinding IncludeRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    // Local field 13 sets bit 0x2000, which drives includeHeader's visibility.
    private boolean onChangeViewModelSearchGoal(androidx.lifecycle.t_2<java.lang.Integer> ViewModelSearchGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    // Local field 14 sets bit 0x4000, which drives includeRow's visibility.
    private boolean onChangeViewModelShareGoal(androidx.lifecycle.t_2<java.lang.Integer> ViewModelShareGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    // Local field 15 sets bit 0x8000, which drives includeFilter's visibility.
    private boolean onChangeViewModelWatchGoal(androidx.lifecycle.t_2<java.lang.Integer> ViewModelWatchGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    // Local field 16 is the radioTwo child, with bit 0x10000.
    private boolean onChangeRadioTwo(app.ui.binding.ReferralCardBaseBinding RadioTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    // Local field 17 sets bit 0x20000, which drives includeBody's visibility.
    private boolean onChangeViewModelScanGoal(androidx.lifecycle.t_2<java.lang.Integer> ViewModelScanGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    // Local field 18 is the icon row child, with bit 0x40000, the highest per-field bit; 0x80000
    // and 0x100000 above it belong to setViewModel and invalidateAll.
    private boolean onChangeIconRow(nf.FreeUpgradeDesktopBinding IconRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change arriving mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        UpgradeViewModel viewModel = mViewModel;
        // Locals start at null, 0 or false and are only filled when their block runs. Each view
        // write further down is guarded by the same mask, so these defaults are never written to a
        // view.
        androidx.lifecycle.t_2<java.lang.Boolean> viewModelSigninRequired = null;
        androidx.lifecycle.t_2<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.t_2<java.lang.Boolean> viewModelDesktopRequired = null;
        androidx.lifecycle.t_2<java.lang.Boolean> viewModelHasTasks = null;
        androidx.lifecycle.t_2<java.lang.Boolean> viewModelExtraDone = null;
        androidx.lifecycle.t_2<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelProgress = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelInviteGoal = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelSearchGoal = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelShareGoal = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelWatchGoal = null;
        androidx.lifecycle.t_2<java.lang.Integer> viewModelScanGoal = null;
        int signinVisibility = 0;
        java.lang.String viewModelTitleGetValue = null;
        int desktopVisibility = 0;
        int hasTasksVisibility = 0;
        boolean viewModelExtraDoneGetValue = false;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.String progressText = null;
        int inviteVisibility = 0;
        int searchVisibility = 0;
        int shareVisibility = 0;
        int watchVisibility = 0;
        int scanVisibility = 0;

        // 0x1aeb2f is the union of the view-model field bits with 0x80000 and 0x100000, so when
        // only child bits are set the whole computation is skipped. Example: a watchGoal change
        // sets 0x8000, which passes this test and 0x188000 but no other block mask, so only
        // watchVisibility is recomputed.
        if ((dirtyFlags & 0x1aeb2fL) != 0) {


            // Mask 0x180001 fires on a sign-in change, a new view model or a full refresh.
            if ((dirtyFlags & 0x180001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signinRequired
                        viewModelSigninRequired = viewModel.signinRequired;
                    }
                    // With no view model, null is registered, dropping any observer left on slot
                    // 0, and the value then unboxes to false.
                    updateLiveDataRegistration(0, viewModelSigninRequired);

                    // read viewModel.signinRequired.getValue()
                    boolean viewModelSigninRequiredBoolean = ViewDataBinding.safeUnbox(viewModelSigninRequired != null ? viewModelSigninRequired.getValue() : null);
                if((dirtyFlags & 0x180001L) != 0) {
                    if(viewModelSigninRequiredBoolean) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // 0 and 8 are View.VISIBLE and View.GONE, so the footer row shows only while
                    // signinRequired is true; a missing field or value counts as false.
                    signinVisibility = ((viewModelSigninRequiredBoolean) ? (0) : (8));
            }
            if ((dirtyFlags & 0x180002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    // A null title field or value leaves the text null rather than failing.
                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x180004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.desktopRequired
                        viewModelDesktopRequired = viewModel.desktopRequired;
                    }
                    updateLiveDataRegistration(2, viewModelDesktopRequired);

                    // read viewModel.desktopRequired.getValue()
                    boolean viewModelDesktopRequiredBoolean = ViewDataBinding.safeUnbox(viewModelDesktopRequired != null ? viewModelDesktopRequired.getValue() : null);
                if((dirtyFlags & 0x180004L) != 0) {
                    if(viewModelDesktopRequiredBoolean) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                    // The icon row is shown only when desktopRequired is true.
                    desktopVisibility = ((viewModelDesktopRequiredBoolean) ? (0) : (8));
            }
            if ((dirtyFlags & 0x180008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasTasks
                        viewModelHasTasks = viewModel.hasTasks;
                    }
                    updateLiveDataRegistration(3, viewModelHasTasks);

                    // read viewModel.hasTasks.getValue()
                    boolean viewModelHasTasksBoolean = ViewDataBinding.safeUnbox(viewModelHasTasks != null ? viewModelHasTasks.getValue() : null);
                if((dirtyFlags & 0x180008L) != 0) {
                    if(viewModelHasTasksBoolean) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                    // tasksContainer is shown only while hasTasks is true; null counts as false.
                    hasTasksVisibility = ((viewModelHasTasksBoolean) ? (0) : (8));
            }
            if ((dirtyFlags & 0x180020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.extraDone
                        viewModelExtraDone = viewModel.extraDone;
                    }
                    // Registered as slot 5; a null field or value unboxes to false, which disables
                    // confirmButton below.
                    updateLiveDataRegistration(5, viewModelExtraDone);

                    // read viewModel.extraDone.getValue()
                    viewModelExtraDoneGetValue = ViewDataBinding.safeUnbox(viewModelExtraDone != null ? viewModelExtraDone.getValue() : null);
            }
            if ((dirtyFlags & 0x180100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    updateLiveDataRegistration(8, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x180200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                    updateLiveDataRegistration(9, viewModelProgress);

                    // Stays null when there is no progress field, and safeUnbox then yields 0.
                    java.lang.Integer viewModelProgressGetValue = null;
                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressGetValue = viewModelProgress.getValue();
                    }

                    this.subtitle.getResources().getQuantityString(R.plurals.free_upgrade_progress, ViewDataBinding.safeUnbox(viewModelProgressGetValue), ViewDataBinding.safeUnbox(viewModelProgressGetValue));
                    // The count both picks the plural form and fills the format argument. For
                    // example, a value of 3 calls getQuantityString with 3 and 3; a missing value
                    // uses 0 for both.
                    progressText = this.subtitle.getResources().getQuantityString(R.plurals.free_upgrade_progress, ViewDataBinding.safeUnbox(viewModelProgressGetValue), ViewDataBinding.safeUnbox(viewModelProgressGetValue));
            }
            if ((dirtyFlags & 0x180800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inviteGoal
                        viewModelInviteGoal = viewModel.inviteGoal;
                    }
                    updateLiveDataRegistration(11, viewModelInviteGoal);

                    // read viewModel.inviteGoal.getValue() > 0
                    boolean inviteGoalPositive = ViewDataBinding.safeUnbox(viewModelInviteGoal != null ? viewModelInviteGoal.getValue() : null) > 0;
                if((dirtyFlags & 0x180800L) != 0) {
                    if(inviteGoalPositive) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                    // An inviteGoal above 0 shows radioTwo, while 0, a negative value or null
                    // hides it. For example, 2 gives 0 (VISIBLE), and null unboxes to 0, giving 8
                    // (GONE).
                    inviteVisibility = ((inviteGoalPositive) ? (0) : (8));
            }
            if ((dirtyFlags & 0x182000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchGoal
                        viewModelSearchGoal = viewModel.searchGoal;
                    }
                    updateLiveDataRegistration(13, viewModelSearchGoal);

                    // read viewModel.searchGoal.getValue() > 0
                    boolean searchGoalPositive = ViewDataBinding.safeUnbox(viewModelSearchGoal != null ? viewModelSearchGoal.getValue() : null) > 0;
                if((dirtyFlags & 0x182000L) != 0) {
                    if(searchGoalPositive) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // The same rule applies to searchGoal, which controls includeHeader.
                    searchVisibility = ((searchGoalPositive) ? (0) : (8));
            }
            if ((dirtyFlags & 0x184000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shareGoal
                        viewModelShareGoal = viewModel.shareGoal;
                    }
                    updateLiveDataRegistration(14, viewModelShareGoal);

                    // read viewModel.shareGoal.getValue() > 0
                    boolean shareGoalPositive = ViewDataBinding.safeUnbox(viewModelShareGoal != null ? viewModelShareGoal.getValue() : null) > 0;
                if((dirtyFlags & 0x184000L) != 0) {
                    if(shareGoalPositive) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // The same rule applies to shareGoal, which controls includeRow.
                    shareVisibility = ((shareGoalPositive) ? (0) : (8));
            }
            if ((dirtyFlags & 0x188000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.watchGoal
                        viewModelWatchGoal = viewModel.watchGoal;
                    }
                    updateLiveDataRegistration(15, viewModelWatchGoal);

                    // read viewModel.watchGoal.getValue() > 0
                    boolean watchGoalPositive = ViewDataBinding.safeUnbox(viewModelWatchGoal != null ? viewModelWatchGoal.getValue() : null) > 0;
                if((dirtyFlags & 0x188000L) != 0) {
                    if(watchGoalPositive) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }

                    // The same rule applies to watchGoal, which controls includeFilter.
                    watchVisibility = ((watchGoalPositive) ? (0) : (8));
            }
            if ((dirtyFlags & 0x1a0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scanGoal
                        viewModelScanGoal = viewModel.scanGoal;
                    }
                    updateLiveDataRegistration(17, viewModelScanGoal);

                    // read viewModel.scanGoal.getValue() > 0
                    boolean scanGoalPositive = ViewDataBinding.safeUnbox(viewModelScanGoal != null ? viewModelScanGoal.getValue() : null) > 0;
                if((dirtyFlags & 0x1a0000L) != 0) {
                    if(scanGoalPositive) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }

                    // The same rule applies to scanGoal, which controls includeBody.
                    scanVisibility = ((scanGoalPositive) ? (0) : (8));
            }
        }
        // Each write uses the same mask as the block that computed its value, so a view is only
        // touched when that value was freshly computed.
        if ((dirtyFlags & 0x180004L) != 0) {
            this.iconRow.getRoot().setVisibility(desktopVisibility);
        }
        // Only a new view model or a full refresh hands the view model to the seven children;
        // per-field changes do not.
        if ((dirtyFlags & 0x180000L) != 0) {
            this.iconRow.setViewModel(viewModel);
            this.radioTwo.setViewModel(viewModel);
            this.includeBody.setViewModel(viewModel);
            this.includeHeader.setViewModel(viewModel);
            this.includeRow.setViewModel(viewModel);
            this.includeFooter.setViewModel(viewModel);
            this.includeFilter.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            // progressText goes into subtitle, while the subtitle field's value goes into
            // subtitleText.
            TextBindingAdapter.setText(this.subtitle, progressText);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.radioTwo.getRoot().setVisibility(inviteVisibility);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            TextBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            TextBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.tasksContainer.setVisibility(hasTasksVisibility);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            this.includeBody.getRoot().setVisibility(scanVisibility);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            this.includeHeader.getRoot().setVisibility(searchVisibility);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            this.includeRow.getRoot().setVisibility(shareVisibility);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            this.includeFooter.getRoot().setVisibility(signinVisibility);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            // confirmButton is enabled exactly when extraDone is true; null counts as false.
            this.confirmButton.setEnabled(viewModelExtraDoneGetValue);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            this.includeFilter.getRoot().setVisibility(watchVisibility);
        }
        // Children run last, after their view model and root visibility were set above, so their
        // pass sees the current view model.
        executeBindingsOn(includeFooter);
        executeBindingsOn(includeBody);
        executeBindingsOn(includeFilter);
        executeBindingsOn(includeHeader);
        executeBindingsOn(includeRow);
        executeBindingsOn(iconRow);
        executeBindingsOn(radioTwo);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
