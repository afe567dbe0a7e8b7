/*
 * Binds a FeatureViewModel's eighteen Boolean LiveData fields to nine included rows, one checked
 * value and one enabled value per row, and gives each row a fixed string-resource label. LiveData
 * emissions and row changes arrive through onFieldChange, which ORs one bit into mDirtyFlags under
 * the object lock. setViewModel and invalidateAll set the view-model and full-rebind bits and ask
 * for a rebind. executeBindings then snapshots and clears the flags, re-reads only the LiveData
 * whose masks match, pushes the values into the rows and runs each row's own bindings. The
 * constructor ends with invalidateAll, so the first pass sets every label and value.
 */
package nf;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.binding.CheckRowBinding;
import app.ui.binding.WhatsNewLayoutBinding;
import app.viewmodel.FeatureViewModel;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for a screen of nine feature_item rows, each a CheckRowBinding, shown inside a
 * LinearLayout that sits under a CoordinatorLayout. mDirtyFlags uses bit n for local field n (0 to
 * 26). Bit 27 (0x8000000) marks a view model change. Bit 28 (0x10000000) marks a full rebind.
 */
public class NextPageListener extends WhatsNewLayoutBinding {

    /**
     * Include table shared by every instance and filled only in the static block; mapBindings
     * reads it to bind the nine feature_item rows into their slots.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the app bar, toolbar, scroll view and description to slots 15 to 18, which
     * the constructor casts to AppBarLayout, Toolbar, NestedScrollView and AppCompatTextView.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with only the full-rebind bit. After construction, every read and
     * write of it in this class happens inside synchronized(this).
     */
    public long mDirtyFlags = -1;

    static {
        // Nineteen slots. By the constructor's casts, 0 is the CoordinatorLayout root, 1 the
        // LinearLayout holding the rows, 2 to 5 views handed to BoundViews.prepare, 6 to 14 the
        // row bindings and 15 to 18 the views with ids. The size must equal the count given to
        // mapBindings and cover the highest slot, 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The leading 1 is the slot of the parent view. The three arrays line up by position, so
        // the n-th layout name and resource fill the n-th listed slot; the first feature_item
        // lands in slot 6 and the last in slot 14.
        sIncludes.setIncludes(
                1,
                new String[]{"feature_item", "feature_item", "feature_item", "feature_item", "feature_item", "feature_item", "feature_item", "feature_item", "feature_item"},
                new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14},
                new int[]{
                        R.layout.feature_item, R.layout.feature_item, R.layout.feature_item,
                        R.layout.feature_item, R.layout.feature_item, R.layout.feature_item,
                        R.layout.feature_item, R.layout.feature_item, R.layout.feature_item
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.scroll_view, 17);
        sViewsWithIds.put(R.id.description, 18);
    }

    public NextPageListener(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns the 19-slot array described by
        // sIncludes and sViewsWithIds. Building it inside the this(...) call hands it to the
        // private constructor before any field is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private NextPageListener(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of local fields, one per onFieldChange case (0 to 26). The argument
        // order must match the WhatsNewLayoutBinding constructor, so a swapped slot would bind the wrong
        // row.
        super(bindingComponent, root, 27,
                (AppBarLayout) bindings[15],
                (AppCompatTextView) bindings[18],
                (CheckRowBinding) bindings[13],
                (CheckRowBinding) bindings[12],
                (CheckRowBinding) bindings[10],
                (CheckRowBinding) bindings[8],
                (CheckRowBinding) bindings[7],
                (NestedScrollView) bindings[17],
                (CheckRowBinding) bindings[9],
                (CheckRowBinding) bindings[11],
                (Toolbar) bindings[16],
                (CheckRowBinding) bindings[14],
                (CheckRowBinding) bindings[6]);
        // Each of the nine rows is registered exactly once as a contained binding, so a rebind a
        // row requests is routed through this binding. The calls are split around the BoundViews
        // block, but all nine fields are covered.
        setContainedBinding(this.ninthPage);
        setContainedBinding(this.secondPage);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // mapBindings leaves a slot null when it finds no matching view, so each of slots 2 to 5
        // is checked before it goes to BoundViews.prepare.
        if (bindings[2] != null) {
            BoundViews.prepare((View) bindings[2]);
        }
        if (bindings[3] != null) {
            BoundViews.prepare((View) bindings[3]);
        }
        if (bindings[4] != null) {
            BoundViews.prepare((View) bindings[4]);
        }
        if (bindings[5] != null) {
            BoundViews.prepare((View) bindings[5]);
        }
        setContainedBinding(this.thirdPage);
        setContainedBinding(this.fourthPage);
        setContainedBinding(this.fifthPage);
        setContainedBinding(this.sixthPage);
        setContainedBinding(this.seventhPage);
        setContainedBinding(this.eighthPage);
        setContainedBinding(this.firstPage);
        // The root and the LinearLayout have just had their plain tags cleared. This keyed tag
        // lets data binding find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Sets only bit 28 and invalidates every row, so the first executeBindings reads all
        // eighteen LiveData, sets all nine labels and runs every row's bindings.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the nine rows does. The
     * checks stop at the first row that answers true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row checks run after the lock is released, so this method never holds this binding's
        // lock while asking a row.
        if (this.firstPage.hasPendingBindings()) {
            return true;
        }
        if (this.fifthPage.hasPendingBindings()) {
            return true;
        }
        if (this.fourthPage.hasPendingBindings()) {
            return true;
        }
        if (this.sixthPage.hasPendingBindings()) {
            return true;
        }
        if (this.thirdPage.hasPendingBindings()) {
            return true;
        }
        if (this.seventhPage.hasPendingBindings()) {
            return true;
        }
        if (this.secondPage.hasPendingBindings()) {
            return true;
        }
        if (this.ninthPage.hasPendingBindings()) {
            return true;
        }
        if (this.eighthPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs. Every mask in executeBindings includes 0x10000000, so bit 28 alone
     * covers any bits this clears. Each row is also invalidated, so its own executeBindings redoes
     * everything when executeBindingsOn runs it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000000L;
        }
        this.firstPage.invalidateAll();
        this.fifthPage.invalidateAll();
        this.fourthPage.invalidateAll();
        this.sixthPage.invalidateAll();
        this.thirdPage.invalidateAll();
        this.seventhPage.invalidateAll();
        this.secondPage.invalidateAll();
        this.ninthPage.invalidateAll();
        this.eighthPage.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations in quick
        // succession collapse into one pass.
        requestRebind();
    }

    /**
     * Called by the library when the observed object in local field localFieldId changes; a true
     * result asks for a rebind. Cases 0, 1, 3, 8, 9, 12, 15, 18 and 19 cast to CheckRowBinding.
     * The other eighteen cases hold LiveData registered in executeBindings under the same slot
     * number. Each handler sets bit 1 << localFieldId; for example, field 13 (fourthPageEnabled)
     * sets 0x2000.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEighthPage((CheckRowBinding) object, fieldId);
            case 1:
                return onChangeFifthPage((CheckRowBinding) object, fieldId);
            case 2:
                return onChangeFifthPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 3:
                return onChangeFirstPage((CheckRowBinding) object, fieldId);
            case 4:
                return onChangeNinthPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 5:
                return onChangeFourthPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 6:
                return onChangeSixthPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 7:
                return onChangeFifthPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 8:
                return onChangeSeventhPage((CheckRowBinding) object, fieldId);
            case 9:
                return onChangeSixthPage((CheckRowBinding) object, fieldId);
            case 10:
                return onChangeFirstPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 11:
                return onChangeSecondPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 12:
                return onChangeFourthPage((CheckRowBinding) object, fieldId);
            case 13:
                return onChangeFourthPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 14:
                return onChangeSixthPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 15:
                return onChangeSecondPage((CheckRowBinding) object, fieldId);
            case 16:
                return onChangeFirstPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 17:
                return onChangeSecondPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 18:
                return onChangeThirdPage((CheckRowBinding) object, fieldId);
            case 19:
                return onChangeNinthPage((CheckRowBinding) object, fieldId);
            case 20:
                return onChangeSeventhPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 21:
                return onChangeNinthPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 22:
                return onChangeEighthPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 23:
                return onChangeThirdPageEnabled((androidx.lifecycle.t_2) object, fieldId);
            case 24:
                return onChangeEighthPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 25:
                return onChangeThirdPageChecked((androidx.lifecycle.t_2) object, fieldId);
            case 26:
                return onChangeSeventhPageChecked((androidx.lifecycle.t_2) object, fieldId);
        }
        // Ids outside 0 to 26 fall through to here, so an unknown field marks nothing dirty and
        // requests no rebind.
        return false;
    }

    // fieldId 0 is BR._all
    private boolean onChangeEighthPage(CheckRowBinding eighthPage, int fieldId) {
        // The bit is ORed under the lock, so it cannot be lost while executeBindings is
        // snapshotting and clearing mDirtyFlags.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same shape as every handler in this class: only fieldId 0 marks the bit and returns true.
     * Any other fieldId is ignored and returns false, so no rebind follows from it.
     */
    private boolean onChangeFifthPage(CheckRowBinding fifthPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFifthPageChecked(androidx.lifecycle.t_2 fifthPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 3 (0x8), like the other row bits 0, 1, 8, 9, 12, 15, 18 and 19, is in no mask in
     * executeBindings. A row change therefore leads to a pass whose only work is the
     * executeBindingsOn calls at its end.
     */
    private boolean onChangeFirstPage(CheckRowBinding firstPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 gives bit 0x10. executeBindings tests it with 0x18000010 to re-read
     * ninthPageChecked and call ninthPage.setChecked.
     */
    private boolean onChangeNinthPageChecked(androidx.lifecycle.t_2 ninthPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourthPageChecked(androidx.lifecycle.t_2 fourthPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSixthPageEnabled(androidx.lifecycle.t_2 sixthPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFifthPageEnabled(androidx.lifecycle.t_2 fifthPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeventhPage(CheckRowBinding seventhPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSixthPage(CheckRowBinding sixthPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x400 is 1 << 10, matching the updateLiveDataRegistration(10, ...) slot for
     * firstPageChecked. If one number changes without the other, an emission would mark the wrong
     * value dirty.
     */
    private boolean onChangeFirstPageChecked(androidx.lifecycle.t_2 firstPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondPageEnabled(androidx.lifecycle.t_2 secondPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * The fourthPage row sits in local field 12 (0x1000), fourthPageEnabled in 13 (0x2000) and
     * fourthPageChecked in 5 (0x20), so one row's three bits are not adjacent.
     */
    private boolean onChangeFourthPage(CheckRowBinding fourthPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourthPageEnabled(androidx.lifecycle.t_2 fourthPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSixthPageChecked(androidx.lifecycle.t_2 sixthPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 15 (0x8000) belongs to the secondPage row binding. Its LiveData use bits 11 (enabled)
     * and 17 (checked).
     */
    private boolean onChangeSecondPage(CheckRowBinding secondPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstPageEnabled(androidx.lifecycle.t_2 firstPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondPageChecked(androidx.lifecycle.t_2 secondPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdPage(CheckRowBinding thirdPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNinthPage(CheckRowBinding ninthPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeventhPageEnabled(androidx.lifecycle.t_2 seventhPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x200000 is 1 << 21, the ninthPageEnabled slot. executeBindings tests it with 0x18200000.
     */
    private boolean onChangeNinthPageEnabled(androidx.lifecycle.t_2 ninthPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEighthPageEnabled(androidx.lifecycle.t_2 eighthPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdPageEnabled(androidx.lifecycle.t_2 thirdPageEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x1000000 is 1 << 24. Together with bits 27 and 28 it forms the mask 0x19000000 that guards
     * eighthPageChecked.
     */
    private boolean onChangeEighthPageChecked(androidx.lifecycle.t_2 eighthPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdPageChecked(androidx.lifecycle.t_2 thirdPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 26 is the highest, giving 0x4000000. The view-model bit 0x8000000 and the
     * full-rebind bit 0x10000000 sit directly above it, so a 28th local field would collide with
     * the view-model bit.
     */
    private boolean onChangeSeventhPageChecked(androidx.lifecycle.t_2 seventhPageChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to the base binding and to every row. LiveData registered through
     * updateLiveDataRegistration is only observed while a lifecycle owner is set; without one,
     * value changes would not reach onFieldChange.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstPage.setLifecycleOwner(lifecycleOwner);
        this.fifthPage.setLifecycleOwner(lifecycleOwner);
        this.fourthPage.setLifecycleOwner(lifecycleOwner);
        this.sixthPage.setLifecycleOwner(lifecycleOwner);
        this.thirdPage.setLifecycleOwner(lifecycleOwner);
        this.seventhPage.setLifecycleOwner(lifecycleOwner);
        this.secondPage.setLifecycleOwner(lifecycleOwner);
        this.ninthPage.setLifecycleOwner(lifecycleOwner);
        this.eighthPage.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock, then works only from the local copy. A
     * change arriving mid-pass sets a fresh bit and leads to another pass instead of being lost.
     * Each LiveData mask is its own bit plus 0x18000000 (view model and full rebind), so a new
     * view model or invalidateAll re-reads all eighteen values, while one emission re-reads only
     * its own.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from a single view model reference.
        FeatureViewModel upgradeViewModel = this.viewModel;
        // Every value defaults to null. With no view model, no LiveData, or a LiveData without a
        // value, the row receives null.
        Boolean firstPageCheckedValue = null;
        Boolean firstPageEnabledValue = null;
        Boolean secondPageCheckedValue = null;
        Boolean secondPageEnabledValue = null;
        Boolean thirdPageCheckedValue = null;
        Boolean thirdPageEnabledValue = null;
        Boolean fourthPageCheckedValue = null;
        Boolean fourthPageEnabledValue = null;
        Boolean fifthPageCheckedValue = null;
        Boolean fifthPageEnabledValue = null;
        Boolean sixthPageCheckedValue = null;
        Boolean sixthPageEnabledValue = null;
        Boolean seventhPageCheckedValue = null;
        Boolean seventhPageEnabledValue = null;
        Boolean eighthPageCheckedValue = null;
        Boolean eighthPageEnabledValue = null;
        Boolean ninthPageCheckedValue = null;
        Boolean ninthPageEnabledValue = null;

        // 0x1ff36cf4 is the union of the eighteen LiveData bits with bits 27 and 28. When none is
        // set, for example after only a row change, the whole read block is skipped.
        if ((dirtyFlags & 0x1ff36cf4L) != 0) {
            // Example: fifthPageChecked emits and onFieldChange(2) sets 0x4. Here 0x4 & 0x18000004
            // is nonzero while every other inner mask gives zero, so only this block reads, and
            // later only fifthPage.setChecked runs.
            if ((dirtyFlags & 0x18000004L) != 0) {
                LiveData fifthPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.fifthPageChecked
                    fifthPageChecked = upgradeViewModel.fifthPageChecked;
                }
                // Re-points slot 2 at the current LiveData, or drops the old observer when it is
                // null. A replaced view model's LiveData therefore stops reporting into this
                // binding.
                updateLiveDataRegistration(2, fifthPageChecked);
                if (fifthPageChecked != null) {
                    // The cast assumes the LiveData holds a Boolean; any other value type throws
                    // ClassCastException here.
                    fifthPageCheckedValue = (Boolean) fifthPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18000010L) != 0) {
                LiveData ninthPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.ninthPageChecked
                    ninthPageChecked = upgradeViewModel.ninthPageChecked;
                }
                updateLiveDataRegistration(4, ninthPageChecked);
                if (ninthPageChecked != null) {
                    ninthPageCheckedValue = (Boolean) ninthPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18000020L) != 0) {
                LiveData fourthPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.fourthPageChecked
                    fourthPageChecked = upgradeViewModel.fourthPageChecked;
                }
                updateLiveDataRegistration(5, fourthPageChecked);
                if (fourthPageChecked != null) {
                    fourthPageCheckedValue = (Boolean) fourthPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18000040L) != 0) {
                LiveData sixthPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.sixthPageEnabled
                    sixthPageEnabled = upgradeViewModel.sixthPageEnabled;
                }
                updateLiveDataRegistration(6, sixthPageEnabled);
                if (sixthPageEnabled != null) {
                    sixthPageEnabledValue = (Boolean) sixthPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18000080L) != 0) {
                LiveData fifthPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.fifthPageEnabled
                    fifthPageEnabled = upgradeViewModel.fifthPageEnabled;
                }
                updateLiveDataRegistration(7, fifthPageEnabled);
                if (fifthPageEnabled != null) {
                    fifthPageEnabledValue = (Boolean) fifthPageEnabled.getValue();
                }
            }
            // Bit 10 read for the firstPage row; its enabled value follows under bit 16 further
            // down.
            if ((dirtyFlags & 0x18000400L) != 0) {
                LiveData firstPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.firstPageChecked
                    firstPageChecked = upgradeViewModel.firstPageChecked;
                }
                updateLiveDataRegistration(10, firstPageChecked);
                if (firstPageChecked != null) {
                    firstPageCheckedValue = (Boolean) firstPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18000800L) != 0) {
                LiveData secondPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.secondPageEnabled
                    secondPageEnabled = upgradeViewModel.secondPageEnabled;
                }
                updateLiveDataRegistration(11, secondPageEnabled);
                if (secondPageEnabled != null) {
                    secondPageEnabledValue = (Boolean) secondPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18002000L) != 0) {
                LiveData fourthPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.fourthPageEnabled
                    fourthPageEnabled = upgradeViewModel.fourthPageEnabled;
                }
                updateLiveDataRegistration(13, fourthPageEnabled);
                if (fourthPageEnabled != null) {
                    fourthPageEnabledValue = (Boolean) fourthPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18004000L) != 0) {
                LiveData sixthPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.sixthPageChecked
                    sixthPageChecked = upgradeViewModel.sixthPageChecked;
                }
                updateLiveDataRegistration(14, sixthPageChecked);
                if (sixthPageChecked != null) {
                    sixthPageCheckedValue = (Boolean) sixthPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18010000L) != 0) {
                LiveData firstPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.firstPageEnabled
                    firstPageEnabled = upgradeViewModel.firstPageEnabled;
                }
                updateLiveDataRegistration(16, firstPageEnabled);
                if (firstPageEnabled != null) {
                    firstPageEnabledValue = (Boolean) firstPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18020000L) != 0) {
                LiveData secondPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.secondPageChecked
                    secondPageChecked = upgradeViewModel.secondPageChecked;
                }
                updateLiveDataRegistration(17, secondPageChecked);
                if (secondPageChecked != null) {
                    secondPageCheckedValue = (Boolean) secondPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x18100000L) != 0) {
                LiveData seventhPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.seventhPageEnabled
                    seventhPageEnabled = upgradeViewModel.seventhPageEnabled;
                }
                updateLiveDataRegistration(20, seventhPageEnabled);
                if (seventhPageEnabled != null) {
                    seventhPageEnabledValue = (Boolean) seventhPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18200000L) != 0) {
                LiveData ninthPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.ninthPageEnabled
                    ninthPageEnabled = upgradeViewModel.ninthPageEnabled;
                }
                updateLiveDataRegistration(21, ninthPageEnabled);
                if (ninthPageEnabled != null) {
                    ninthPageEnabledValue = (Boolean) ninthPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18400000L) != 0) {
                LiveData eighthPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.eighthPageEnabled
                    eighthPageEnabled = upgradeViewModel.eighthPageEnabled;
                }
                updateLiveDataRegistration(22, eighthPageEnabled);
                if (eighthPageEnabled != null) {
                    eighthPageEnabledValue = (Boolean) eighthPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x18800000L) != 0) {
                LiveData thirdPageEnabled = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.thirdPageEnabled
                    thirdPageEnabled = upgradeViewModel.thirdPageEnabled;
                }
                updateLiveDataRegistration(23, thirdPageEnabled);
                if (thirdPageEnabled != null) {
                    thirdPageEnabledValue = (Boolean) thirdPageEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x19000000L) != 0) {
                LiveData eighthPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.eighthPageChecked
                    eighthPageChecked = upgradeViewModel.eighthPageChecked;
                }
                updateLiveDataRegistration(24, eighthPageChecked);
                if (eighthPageChecked != null) {
                    eighthPageCheckedValue = (Boolean) eighthPageChecked.getValue();
                }
            }
            // 0x1a000000 is 0x18000000 | 0x2000000, bit 25 for thirdPageChecked. The 0x1c000000
            // block below uses bit 26 instead.
            if ((dirtyFlags & 0x1a000000L) != 0) {
                LiveData thirdPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.thirdPageChecked
                    thirdPageChecked = upgradeViewModel.thirdPageChecked;
                }
                updateLiveDataRegistration(25, thirdPageChecked);
                if (thirdPageChecked != null) {
                    thirdPageCheckedValue = (Boolean) thirdPageChecked.getValue();
                }
            }
            if ((dirtyFlags & 0x1c000000L) != 0) {
                LiveData seventhPageChecked = null;
                if (upgradeViewModel != null) {
                    // read upgradeViewModel.seventhPageChecked
                    seventhPageChecked = upgradeViewModel.seventhPageChecked;
                }
                updateLiveDataRegistration(26, seventhPageChecked);
                if (seventhPageChecked != null) {
                    seventhPageCheckedValue = (Boolean) seventhPageChecked.getValue();
                }
            }
        }
        // labels are bound only on a full rebind
        if ((dirtyFlags & 0x10000000L) != 0) {
            // Each label comes from the root view's resources. None depends on the view model,
            // which is why setViewModel's bit 27 does not reach this block.
            this.ninthPage.setLabel(getRoot().getResources().getString(R.string.watchlists));
            this.secondPage.setLabel(getRoot().getResources().getString(R.string.compare_from_any_webpage));
            this.thirdPage.setLabel(getRoot().getResources().getString(R.string.back_in_stock));
            this.fourthPage.setLabel(getRoot().getResources().getString(R.string.price_drops));
            this.fifthPage.setLabel(getRoot().getResources().getString(R.string.price_history));
            this.sixthPage.setLabel(getRoot().getResources().getString(R.string.search_alerts));
            this.seventhPage.setLabel(getRoot().getResources().getString(R.string.share_from_another_app));
            this.eighthPage.setLabel(getRoot().getResources().getString(R.string.upgrade_to_pro));
            this.firstPage.setLabel(getRoot().getResources().getString(R.string.tordera_for_desktop));
        }
        // Each setter runs only under the same mask as its read. A value left null because its
        // read block was skipped is therefore never pushed into a row.
        if ((dirtyFlags & 0x18000010L) != 0) {
            this.ninthPage.setChecked(ninthPageCheckedValue);
        }
        if ((dirtyFlags & 0x18200000L) != 0) {
            this.ninthPage.setEnabled(ninthPageEnabledValue);
        }
        if ((dirtyFlags & 0x18020000L) != 0) {
            this.secondPage.setChecked(secondPageCheckedValue);
        }
        if ((dirtyFlags & 0x18000800L) != 0) {
            this.secondPage.setEnabled(secondPageEnabledValue);
        }
        if ((dirtyFlags & 0x1a000000L) != 0) {
            this.thirdPage.setChecked(thirdPageCheckedValue);
        }
        if ((dirtyFlags & 0x18800000L) != 0) {
            this.thirdPage.setEnabled(thirdPageEnabledValue);
        }
        if ((dirtyFlags & 0x18000020L) != 0) {
            this.fourthPage.setChecked(fourthPageCheckedValue);
        }
        if ((dirtyFlags & 0x18002000L) != 0) {
            this.fourthPage.setEnabled(fourthPageEnabledValue);
        }
        if ((dirtyFlags & 0x18000004L) != 0) {
            this.fifthPage.setChecked(fifthPageCheckedValue);
        }
        if ((dirtyFlags & 0x18000080L) != 0) {
            this.fifthPage.setEnabled(fifthPageEnabledValue);
        }
        if ((dirtyFlags & 0x18004000L) != 0) {
            this.sixthPage.setChecked(sixthPageCheckedValue);
        }
        if ((dirtyFlags & 0x18000040L) != 0) {
            this.sixthPage.setEnabled(sixthPageEnabledValue);
        }
        if ((dirtyFlags & 0x1c000000L) != 0) {
            this.seventhPage.setChecked(seventhPageCheckedValue);
        }
        if ((dirtyFlags & 0x18100000L) != 0) {
            this.seventhPage.setEnabled(seventhPageEnabledValue);
        }
        if ((dirtyFlags & 0x19000000L) != 0) {
            this.eighthPage.setChecked(eighthPageCheckedValue);
        }
        if ((dirtyFlags & 0x18400000L) != 0) {
            this.eighthPage.setEnabled(eighthPageEnabledValue);
        }
        if ((dirtyFlags & 0x18000400L) != 0) {
            this.firstPage.setChecked(firstPageCheckedValue);
        }
        if ((dirtyFlags & 0x18010000L) != 0) {
            this.firstPage.setEnabled(firstPageEnabledValue);
        }
        // Runs each row's own bindings in this pass, so the label, checked and enabled values set
        // above reach the row views without waiting for another frame. The rows run whatever the
        // flags, which is where a row's own change takes effect.
        executeBindingsOn(this.firstPage);
        executeBindingsOn(this.fifthPage);
        executeBindingsOn(this.fourthPage);
        executeBindingsOn(this.sixthPage);
        executeBindingsOn(this.thirdPage);
        executeBindingsOn(this.seventhPage);
        executeBindingsOn(this.secondPage);
        executeBindingsOn(this.ninthPage);
        executeBindingsOn(this.eighthPage);
    }

    /**
     * Stores the model, then sets bit 27 so the next pass re-reads and re-registers all eighteen
     * LiveData without redoing the labels. notifyPropertyChanged(7) informs this binding's
     * property observers, and requestRebind schedules the pass. Passing null makes that pass clear
     * every registration and push null into every row.
     */
    @Override
    public void setViewModel(FeatureViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

}
