// Stand-in for Material's Chip: a checkable text chip with an optional icon and close icon.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * As a CheckBox, this chip toggles on every click, whereas Material's chip toggles only when it is
 * made checkable, which depends on its style.
 */
public class Chip extends CheckBox {
    private Drawable chipIcon;
    private boolean chipIconVisible = true;
    private View.OnClickListener closeIconListener;
    private final GradientDrawable background = new GradientDrawable();

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A chip shows no check box: its checked state is the chip itself.
        setButtonDrawable(null);
        background.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        background.setColor(0x1F000000);
        setBackground(background);
    }

    public void setChipIcon(Drawable icon) {
        chipIcon = icon;
        updateIcon();
    }

    public void setChipIconResource(int id) {
        setChipIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public Drawable getChipIcon() {
        return chipIcon;
    }

    public void setChipIconVisible(boolean visible) {
        chipIconVisible = visible;
        updateIcon();
    }

    public boolean isChipIconVisible() {
        return chipIconVisible;
    }

    private void updateIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(chipIconVisible ? chipIcon : null, null, null, null);
    }

    public void setChipBackgroundColor(ColorStateList color) {
        background.setColor(color);
    }

    public void setChipBackgroundColorResource(int id) {
        setChipBackgroundColor(getContext().getColorStateList(id));
    }

    public void setChipStrokeColor(ColorStateList color) {
        background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
    }

    /**
     * Does nothing here, whereas Material's chip tints its close icon, which this chip never
     * draws.
     */
    public void setCloseIconTint(ColorStateList tint) {
    }

    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        closeIconListener = listener;
    }

    /** Runs the close icon's listener, as a tap on the close icon does. */
    public boolean performCloseIconClick() {
        if (closeIconListener == null) {
            return false;
        }
        closeIconListener.onClick(this);
        return true;
    }
}
