/*
 * Binds a scan requirement row to an UpgradeViewModel: the count text shows the scanGoal
 * requirement as a plural phrase, and the icon is tinted by scanDone. scanGoal is observed in slot
 * 0 and scanDone in slot 1, and their changes set dirty bits 1 and 2; setViewModel sets bit 4 and
 * invalidateAll bit 8. executeBindings snapshots the bits under the lock and recomputes only the
 * outputs whose masks they touch.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.UpgradeViewModel;
import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;
import adapters.TextBindingAdapter;

public class ScanRowBinding extends ScanRowBaseBinding {

    /**
     * Layout IDs mapped to slots 3 to 5; slots 1 and 2 (icon and count text) come from layout
     * tags, which the constructor clears.
     */
    public static final SparseIntArray VIEW_IDS;

    public final AppCompatTextView scanCountText;
    public long dirtyFlags;

    public ScanRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEW_IDS));
    }

    private ScanRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (AppCompatImageView) bindings[1], (MaterialButton) bindings[4], (LinearLayout) bindings[5], (FrameLayout) bindings[3]);
        // All bits are set first, then narrowed by invalidateAll to bit 8.
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        this.scanCountText = (AppCompatTextView) bindings[2];
        this.scanCountText.setTag(null);
        LinearLayout rootView = (LinearLayout) bindings[0];
        rootView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.row, 3);
        VIEW_IDS.put(R.id.chevron, 4);
        VIEW_IDS.put(R.id.details, 5);
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // Reads and clears the bits under the lock, so updates that arrive during the pass
        // schedule another one instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpgradeViewModel viewModel = this.viewModel;
        String countLabelText = null;
        int iconTintValue = 0;
        // Mask 13 (1|4|8) drives the count text, 14 (2|4|8) the tint, and 15 either. For example,
        // if scanDone flips the bits are 2; 2 & 13 is 0, so the text is left alone, while 2 & 14
        // re-tints the icon.
        if ((15 & dirtyFlagsLocal) != 0) {
            if ((dirtyFlagsLocal & 13) != 0) {
                LiveData<Integer> scanGoal = null;
                if (viewModel != null) {
                    scanGoal = viewModel.scanGoal;
                }
                // Registers scanGoal in slot 0, or null there when there is no view model.
                updateLiveDataRegistration(0, scanGoal);
                Integer scanGoalValue = null;
                if (scanGoal != null) {
                    scanGoalValue = scanGoal.getValue();
                }
                if ((dirtyFlagsLocal & 13) != 0) {
                    Resources resources = this.scanCountText.getResources();
                    // A missing goal unboxes to 0 for choosing the plural form, while the boxed
                    // value is passed as the format argument.
                    int scanGoalCount = safeUnbox(scanGoalValue);
                    resources.getQuantityString(R.plurals.requirement_scan, scanGoalCount, scanGoalValue);
                    countLabelText = resources.getQuantityString(R.plurals.requirement_scan, scanGoalCount, scanGoalValue);
                }
            }
            if ((dirtyFlagsLocal & 14) != 0) {
                LiveData<Boolean> scanDone = null;
                if (viewModel != null) {
                    scanDone = viewModel.scanDone;
                }
                updateLiveDataRegistration(1, scanDone);
                Boolean isDone = null;
                if (scanDone != null) {
                    isDone = scanDone.getValue();
                }
                boolean isDoneValue = safeUnbox(isDone);
                if ((dirtyFlagsLocal & 14) != 0) {
                    if (isDoneValue) {
                        dirtyFlagsLocal |= 32;
                    } else {
                        dirtyFlagsLocal |= 16;
                    }
                }
                // Done gives tordera_primary; false, null or no view model gives grey_100.
                iconTintValue = isDoneValue ? getColorFromResource(this.iconView, R.color.tordera_primary) : getColorFromResource(this.iconView, R.color.grey_100);
            }
        }
        // setImageTintList needs API 21, so older devices skip the tint.
        if ((dirtyFlagsLocal & 14) != 0 && Build.VERSION.SDK_INT >= 21) {
            this.iconView.setImageTintList(ColorStateList.valueOf(iconTintValue));
        }
        if ((13 & dirtyFlagsLocal) != 0) {
            TextBindingAdapter.setText(this.scanCountText, countLabelText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both output masks, so a full refresh redraws both the text and the tint.
            this.dirtyFlags = 8;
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
        // Slot 0 (scanGoal) sets bit 1 and slot 1 (scanDone) sets bit 2, but only for fieldId 0;
        // other slots or field ids return false and leave the bits unchanged.
        if (localFieldId == 0) {
            MutableLiveData<?> changedData = (MutableLiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        } else if (localFieldId != 1) {
            return false;
        } else {
            MutableLiveData<?> changedData = (MutableLiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(UpgradeViewModel Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            // Bit 4 is in both masks, so the next pass re-reads and re-registers both LiveData
            // from the new view model.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
}
