/*
 * Keeps a check row's icon, tint and label in step with its three bound values by recording which
 * ones changed in a bit set. Each setter stores its value, sets its dirty bit and calls
 * requestRebind. executeBindings later takes and clears the bits under the lock and updates only
 * the views whose mask matches. invalidateAll sets a bit that every mask includes, so a full pass
 * runs once after construction.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.zalvaza.qrcodereader.R;

import adapters.TextBindingAdapter;
import app.codec.ContextDrawables;

public class CheckRowBindingImpl extends CheckRowBinding {

  /**
   * Maps R.id.more to slot 3 of the bindings array, since that view is found by its ID rather than
   * by a binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so bindings show as pending even before the constructor's
   * invalidateAll narrows the value to 0x8.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.more, 3);
  }

  public CheckRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has four slots: 0 is the row layout, 1 the check icon, 2 the label and 3 the view
    // with ID more, as the casts in the next constructor show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CheckRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[3]
        , (FrameLayout) bindings[0]
        , (TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to locate these views; the root tag lets a later
    // lookup from the root view return this binding.
    this.checkIcon.setTag(null);
    this.rowLayout.setTag(null);
    this.labelView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs the bit, because 0x8 alone is enough: every mask in
      // executeBindings includes it.
      mDirtyFlags = 0x8L;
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
  public void setChecked(java.lang.Boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
  @Override
  public void setEnabled(java.lang.Boolean Enabled) {
    this.mEnabled = Enabled;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    requestRebind();
  }
  @Override
  public void setLabel(java.lang.String Label) {
    this.mLabel = Label;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a setter that runs during this pass
    // leaves its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean checked = mChecked;
    java.lang.Boolean enabled = mEnabled;
    int enabledTint = 0;
    java.lang.String label = mLabel;
    Drawable checkedDrawable = null;

    // 0x1: checked, 0x2: enabled, 0x4: label, 0x8: invalidate all
    if ((dirtyFlags & 0x9L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset value shows the unchecked circle.
      boolean checkedGet = safeUnbox(checked);
      if((dirtyFlags & 0x9L) != 0) {
        if(checkedGet) {
                dirtyFlags |= 0x80L;
            }
        else {
                dirtyFlags |= 0x40L;
            }
      }

      checkedDrawable = ContextDrawables.getDrawable(checkIcon.getContext(), checkedGet ? R.drawable.ic_check_circle_filled_24px : R.drawable.ic_round_radio_button_unchecked_24);
    }
    // Example: after only setEnabled(false) the flags are 0x2. 0x2 & 0xa is nonzero, so only the
    // tint is recomputed, while 0x9 and 0xc give zero and the icon and label are left alone.
    if ((dirtyFlags & 0xaL) != 0) {
      boolean enabledGet = safeUnbox(enabled);
      if((dirtyFlags & 0xaL) != 0) {
        if(enabledGet) {
                dirtyFlags |= 0x20L;
            }
        else {
                dirtyFlags |= 0x10L;
            }
      }

      // true gives grey_300. false or null gives tordera_primary.
      enabledTint = enabledGet ? getColorFromResource(checkIcon, R.color.grey_300) : getColorFromResource(checkIcon, R.color.tordera_primary);
    }

    if ((dirtyFlags & 0x9L) != 0) {

      this.checkIcon.setImageDrawable(checkedDrawable);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // setImageTintList exists only from API 21, so on older devices the icon keeps its existing
      // tint.
      if (getBuildSdkInt() >= 21) {
        this.checkIcon.setImageTintList(ColorStateList.valueOf(enabledTint));
      }
    }
    // 0xc matches either the label bit or a full invalidate.
    if ((dirtyFlags & 0xcL) != 0) {

      TextBindingAdapter.setText(this.labelView, label);
    }
  }
}
