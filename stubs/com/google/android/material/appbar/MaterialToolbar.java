// Stand-in for Material's MaterialToolbar: a toolbar whose navigation icon can be tinted.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    private Integer navigationIconTint;

    public MaterialToolbar(Context context) {
        super(context);
    }

    /**
     * Unlike Material's, this stub reads no navigationIconTint from attrs; only
     * setNavigationIconTint sets it.
     */
    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationIconTint(int color) {
        navigationIconTint = color;
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            icon.mutate().setTint(color);
        }
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        if (icon != null && navigationIconTint != null) {
            icon = icon.mutate();
            icon.setTint(navigationIconTint);
        }
        super.setNavigationIcon(icon);
    }
}
