/*
 * Binds four values (a title, a subtitle, a button text and an icon) onto the views of a list row,
 * and pushes changes lazily. Each setter stores its value, marks one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the object's lock, then
 * updates only the views whose bit, or the rebind-everything bit, is set. The flag word is the
 * state that setters and the binding pass share, which is why every access to it is synchronized.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvaza.qrcodereader.R;
import com.google.android.material.button.MaterialButton;

import adapters.TextBindingAdapter;

public class ListItemBindingImpl extends ProductDetailBinding {
    // 0x1: icon, 0x2: subtitleText, 0x4: buttonText, 0x8: titleText, 0x10: rebind everything
    public long mDirtyFlags = -1L;

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for five views. It returns them in an array that the private
        // constructor reads by index, with index 0 being the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (MaterialButton) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        // The tags on the bound views are cleared. The root is then tagged with this object under
        // R.id.dataBinding, which lets the binding be found again from its root view.
        mboundView0.setTag(null);
        this.titleLabel.setTag(null);
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.subtitleLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first executeBindings fills all four views even if no
        // setter has run.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then zeroed under the lock. A setter that runs during the pass
        // sets its bit afresh and is picked up by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        String subtitleText = mSubtitleText;
        String buttonText = mButtonText;
        String titleText = mTitleText;

        // Each mask pairs one field bit with 0x10. For example, after only setTitleText the flags
        // are 0x8: 0x8 & 0x18 updates the title, while 0x8 & 0x14, 0x8 & 0x11 and 0x8 & 0x12 are
        // zero, so the other views are left alone.
        if ((dirtyFlags & 0x18L) != 0) {
            TextBindingAdapter.setText(this.titleLabel, titleText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextBindingAdapter.setText(this.actionButton, buttonText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.imageView.setImageDrawable(icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextBindingAdapter.setText(this.subtitleLabel, subtitleText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this is enough because 0x10 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Reports the change with this setter's own property id before requesting the rebind; each
        // setter uses a different id.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setButtonText(@Nullable String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setSubtitleText(@Nullable String SubtitleText) {
        this.mSubtitleText = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
