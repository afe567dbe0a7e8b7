// Stand-in for Material's MaterialButton (obfuscated: e_4 the checked-listener set, also onCheckedChangeListeners; a_2 the checked listener, whose real name OnCheckedChangeListener extends it): a button that can be checkable and tells its listeners when it is checked.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MaterialButton extends AppCompatButton implements Checkable {
    /** Checked listeners. */
    public final LinkedHashSet<a_2> e_4 = new LinkedHashSet<>();
    public final LinkedHashSet<a_2> onCheckedChangeListeners = e_4;
    private boolean checkable;
    private boolean checked;
    private boolean broadcasting;
    private Drawable icon;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only checkable and checked set directly on the view, by plain name, and ignores
        // the style and theme values that Material's styled attributes would supply.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("checkable".equals(name)) {
                checkable = attrs.getAttributeBooleanValue(i, false);
            } else if ("checked".equals(name)) {
                checked = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    public void addOnCheckedChangeListener(a_2 listener) {
        e_4.add(listener);
    }

    public void removeOnCheckedChangeListener(a_2 listener) {
        e_4.remove(listener);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
        }
        return state;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Enabled state is not checked here, whereas Material's button ignores setChecked while it
        // is disabled.
        if (!checkable || this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        for (a_2 listener : new ArrayList<>(e_4)) {
            listener.a(this, checked);
        }
        broadcasting = false;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        if (checkable) {
            toggle();
        }
        return super.performClick();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public void setIconResource(int iconResourceId) {
        setIcon(iconResourceId == 0 ? null : getContext().getDrawable(iconResourceId));
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * The tint reaches only the current icon and is lost on the next setIcon call, whereas
     * Material keeps it and applies it to later icons.
     */
    public void setIconTint(ColorStateList tint) {
        if (icon != null) {
            icon.setTintList(tint);
        }
    }

    /** Checked listener under its obfuscated name. */
    public interface a_2 {
        void a(MaterialButton button, boolean isChecked);
    }

    public interface OnCheckedChangeListener extends a_2 {
        void onCheckedChanged(MaterialButton button, boolean isChecked);

        @Override
        default void a(MaterialButton button, boolean isChecked) {
            onCheckedChanged(button, isChecked);
        }
    }
}
