/*
 * Tints the row's icon from the view model's signedIn flag, using the primary color while signed
 * in and grey otherwise. Three dirty bits drive it: 0x1 for a signedIn change, 0x2 for a new view
 * model and 0x4 for a full refresh. executeBindings takes and clears them, re-registers the
 * observed field and applies the tint. Unlike the screen binding, it has no contained children.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvaza.qrcodereader.R;

import app.viewmodel.UpgradeViewModel;

@SuppressWarnings({"unchecked","deprecation"})
public class FreeUpgradeRowBinding extends ButtonRowBinding  {

    // Views found by id get slots 2 to 5; slot 0 is the root layout and slot 1 the icon, both
    // found by binding tag.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row, 2);
        sViewsWithIds.put(R.id.chevron, 3);
        sViewsWithIds.put(R.id.details, 4);
        sViewsWithIds.put(R.id.action, 5);
    }

    public FreeUpgradeRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 and 1 by tag and 2 to 5 by id; there are no include tags, hence null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FreeUpgradeRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 matches the single local field id 0 handled by onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.icon.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it falls inside the 0x7 mask, so the first pass
                // reads signedIn and tints the icon.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable UpgradeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 also lies in the 0x7 mask, so a new view model re-reads and re-registers
            // signedIn.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSignedIn((androidx.lifecycle.t_2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // Only fieldId 0 sets bit 0x1 and returns true; any other id is ignored.
    private boolean onChangeViewModelSignedIn(androidx.lifecycle.t_2<java.lang.Boolean> ViewModelSignedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during the pass schedules
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSignedInGetValue = false;
        androidx.lifecycle.t_2<java.lang.Boolean> viewModelSignedIn = null;
        UpgradeViewModel viewModel = mViewModel;
        int iconTint = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.signedIn
                    viewModelSignedIn = viewModel.signedIn;
                }
                // With no view model, null is registered, dropping any earlier observer, and the
                // flag unboxes to false, giving the grey tint.
                updateLiveDataRegistration(0, viewModelSignedIn);

                // read viewModel.signedIn.getValue()
                viewModelSignedInGetValue = ViewDataBinding.safeUnbox(viewModelSignedIn != null ? viewModelSignedIn.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSignedInGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // signed in ? R.color.tordera_primary : R.color.grey_100
                iconTint = ViewDataBinding.getColorFromResource(this.icon, ((viewModelSignedInGetValue) ? (R.color.tordera_primary) : (R.color.grey_100)));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setImageTintList exists only from API 21, so on older builds the tint is computed
            // but not applied.
            if (getBuildSdkInt() >= 21) {

                this.icon.setImageTintList(ColorStateList.valueOf(iconTint));
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
