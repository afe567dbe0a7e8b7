/*
 * Binds a referral card layout to an UpgradeViewModel. The subtitle shows the invite requirement
 * from inviteGoal, the count line shows installCount as a plural phrase, and the icon is tinted by
 * inviteDone. Each LiveData is observed in its own slot (0, 1, 2), and onFieldChange turns their
 * changes into dirty bits 1, 2 and 4; setViewModel sets bit 8 and invalidateAll bit 16.
 * executeBindings snapshots the bits and refreshes only the outputs whose mask they hit, so a
 * change to one LiveData touches one view.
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

public class ReferralCardBinding extends ReferralCardBaseBinding {

    /**
     * Layout IDs mapped to mapBindings slots 4 to 10; slots 1 to 3 (icon, subtitle, count text)
     * are found through layout tags, which the constructor then clears.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * Kept only in this subclass; the base class has no subtitle field.
     */
    public final AppCompatTextView subtitle;
    public long dirtyFlags;

    public ReferralCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, VIEW_IDS));
    }

    private ReferralCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3, (AppCompatImageView) bindings[1], (MaterialButton) bindings[5], (MaterialButton) bindings[9], (AppCompatTextView) bindings[7], (LinearLayout) bindings[6], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[3], (FrameLayout) bindings[4], (MaterialButton) bindings[10]);
        // All bits are set first, then narrowed by invalidateAll to the full-refresh bit 16.
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        this.countText.setTag(null);
        this.subtitle = (AppCompatTextView) bindings[2];
        this.subtitle.setTag(null);
        LinearLayout rootView = (LinearLayout) bindings[0];
        rootView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.row, 4);
        VIEW_IDS.put(R.id.chevron, 5);
        VIEW_IDS.put(R.id.details, 6);
        VIEW_IDS.put(R.id.description, 7);
        VIEW_IDS.put(R.id.link, 8);
        VIEW_IDS.put(R.id.copy, 9);
        VIEW_IDS.put(R.id.share_link, 10);
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String subtitleText = null;
        UpgradeViewModel viewModel = this.viewModel;
        String countLabelText = null;
        String countTextRes = null;
        int iconTintValue = 0;
        String subtitleRes = null;
        // Mask 31 covers every input bit, and each output has its own mask: 25 (1|8|16) for the
        // subtitle, 26 (2|8|16) for the tint and 28 (4|8|16) for the count. For example, if only
        // installCount changes the bits are 4; 4 & 25 and 4 & 26 are both 0, so only the count
        // text is rebuilt.
        if ((31 & dirtyFlagsLocal) != 0) {
            if ((dirtyFlagsLocal & 25) != 0) {
                LiveData<Integer> inviteGoal = null;
                if (viewModel != null) {
                    inviteGoal = viewModel.inviteGoal;
                }
                // Registers inviteGoal in slot 0, so its updates come back through onFieldChange
                // with localFieldId 0.
                updateLiveDataRegistration(0, inviteGoal);
                Integer inviteGoalValue = null;
                if (inviteGoal != null) {
                    inviteGoalValue = inviteGoal.getValue();
                }
                if ((dirtyFlagsLocal & 25) != 0) {
                    Resources resources = this.subtitle.getResources();
                    // A null goal unboxes to 0 for choosing the plural form, while the boxed value
                    // itself is passed as the format argument.
                    int inviteGoalCount = safeUnbox(inviteGoalValue);
                    resources.getQuantityString(R.plurals.requirement_invite, inviteGoalCount, inviteGoalValue);
                    subtitleRes = resources.getQuantityString(R.plurals.requirement_invite, inviteGoalCount, inviteGoalValue);
                }
                subtitleText = subtitleRes;
            }
            if ((dirtyFlagsLocal & 26) != 0) {
                LiveData<Boolean> inviteDone = null;
                if (viewModel != null) {
                    inviteDone = viewModel.inviteDone;
                }
                // inviteDone lives in slot 1, and its changes set bit 2.
                updateLiveDataRegistration(1, inviteDone);
                Boolean isDone = null;
                if (inviteDone != null) {
                    isDone = inviteDone.getValue();
                }
                boolean isDoneValue = safeUnbox(isDone);
                if ((dirtyFlagsLocal & 26) != 0) {
                    if (isDoneValue) {
                        dirtyFlagsLocal |= 64;
                    } else {
                        dirtyFlagsLocal |= 32;
                    }
                }
                // Done gives tordera_primary; false, null or no view model gives grey_100.
                iconTintValue = isDoneValue ? getColorFromResource(this.iconView, R.color.tordera_primary) : getColorFromResource(this.iconView, R.color.grey_100);
            }
            if ((dirtyFlagsLocal & 28) != 0) {
                LiveData<Integer> installCount = null;
                if (viewModel != null) {
                    installCount = viewModel.installCount;
                }
                // installCount lives in slot 2, and its changes set bit 4.
                updateLiveDataRegistration(2, installCount);
                Integer installCountValue = null;
                if (installCount != null) {
                    installCountValue = installCount.getValue();
                }
                if ((dirtyFlagsLocal & 28) != 0) {
                    Resources resources2 = this.countText.getResources();
                    int installCountNumber = safeUnbox(installCountValue);
                    resources2.getQuantityString(R.plurals.how_many_friends, installCountNumber, installCountValue);
                    countTextRes = resources2.getQuantityString(R.plurals.how_many_friends, installCountNumber, installCountValue);
                }
                countLabelText = countTextRes;
            }
        }
        // Tinting needs API 21, so below that the icon keeps its drawable's own colour.
        if ((dirtyFlagsLocal & 26) != 0 && Build.VERSION.SDK_INT >= 21) {
            this.iconView.setImageTintList(ColorStateList.valueOf(iconTintValue));
        }
        // The subtitle and count are written only when their own mask is hit, so an unrelated
        // change leaves their text untouched.
        if ((25 & dirtyFlagsLocal) != 0) {
            TextBindingAdapter.setText(this.subtitle, subtitleText);
        }
        if ((28 & dirtyFlagsLocal) != 0) {
            TextBindingAdapter.setText(this.countText, countLabelText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone matches every output mask, which forces all three views to refresh.
            this.dirtyFlags = 16;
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
        // Dispatches by slot: 2 is installCount (bit 4), 1 is inviteDone (bit 2) and 0 is
        // inviteGoal (bit 1). Any other slot, or a fieldId other than 0, is ignored and returns
        // false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                MutableLiveData<?> changedData = (MutableLiveData<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            MutableLiveData<?> changedData = (MutableLiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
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
        this.viewModel = Variable;
        synchronized (this) {
            // Bit 8 is in all three masks, so a new view model makes the next pass re-read and
            // re-register every LiveData.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
}
