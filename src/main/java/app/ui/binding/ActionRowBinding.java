/*
 * Binds one row layout to an UpgradeViewModel and tints the row's icon by whether the view model's
 * desktopDone LiveData holds true. The constructor maps the inflated views into slots, clears
 * their binding tags and calls invalidateAll. setViewModel and LiveData changes set bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears those bits to decide
 * what to refresh. Bit 1 marks a desktopDone change, bit 2 a new view model and bit 4 a full
 * refresh.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.UpgradeViewModel;
import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;

public class ActionRowBinding extends nf.FreeUpgradeDesktopBinding {

    /**
     * Maps layout IDs to slot indexes in the array built by mapBindings; slot 0 (the root) and
     * slot 1 (the icon) have no entry here and are found through their layout tags instead.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * Pending-change bits, read and written only under the instance lock; any nonzero value means
     * a rebind is due.
     */
    public long dirtyFlags;

    public ActionRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEW_IDS));
    }

    private ActionRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (MaterialButton) bindings[5], (AppCompatImageView) bindings[1], (MaterialButton) bindings[3], (LinearLayout) bindings[4], (FrameLayout) bindings[2]);
        // Starts with every bit set; invalidateAll just below then narrows it to the full-refresh
        // bit 4.
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        LinearLayout rootView = (LinearLayout) bindings[0];
        rootView.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.row, 2);
        VIEW_IDS.put(R.id.chevron, 3);
        VIEW_IDS.put(R.id.details, 4);
        VIEW_IDS.put(R.id.action, 5);
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // The bits are snapshotted and cleared together under the lock, so a change that arrives
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpgradeViewModel viewModel = this.mViewModel;
        int iconTintValue = 0;
        Boolean isDone = null;
        LiveData<Boolean> desktopDone = null;
        if ((dirtyFlagsLocal & 7) != 0) {
            if (viewModel != null) {
                desktopDone = viewModel.desktopDone;
            }
            // Observes desktopDone in slot 0, or registers null there when there is no view model.
            updateLiveDataRegistration(0, desktopDone);
            if (desktopDone != null) {
                isDone = desktopDone.getValue();
            }
            // A missing view model or a null value unboxes to false, which gives the icon
            // grey_100; true gives tordera_primary.
            boolean isDone2 = safeUnbox(isDone);
            if ((dirtyFlagsLocal & 7) != 0) {
                if (isDone2) {
                    dirtyFlagsLocal |= 16;
                } else {
                    dirtyFlagsLocal |= 8;
                }
            }
            iconTintValue = isDone2 ? getColorFromResource(this.iconView, R.color.tordera_primary) : getColorFromResource(this.iconView, R.color.grey_100);
        }
        // setImageTintList exists only from API 21, so older devices keep the untinted icon.
        if ((dirtyFlagsLocal & 7) != 0 && Build.VERSION.SDK_INT >= 21) {
            this.iconView.setImageTintList(ColorStateList.valueOf(iconTintValue));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the desktopDone LiveData, is registered; fieldId 0 reports a change to the
        // whole value and sets bit 1 so the next pass re-reads it, while any other slot or field
        // returns false.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData<?> changedData = (MutableLiveData<?>) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(UpgradeViewModel Variable) {
        this.mViewModel = Variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
}
