// Stand-in for Material's ExtendedFloatingActionButton (obfuscated: m extend, i shrink): a button that shows its text when extended and only its icon when shrunk; in a CoordinatorLayout its default behavior moves it above a showing snackbar.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

public class ExtendedFloatingActionButton extends MaterialButton implements CoordinatorLayout.AttachedBehavior {
    private boolean extended = true;
    private CharSequence extendedText;

    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExtended() {
        return extended;
    }

    public void extend() {
        if (!extended) {
            extended = true;
            setText(extendedText);
        }
    }

    public void m() {
        extend();
    }

    public void shrink() {
        if (extended) {
            extended = false;
            extendedText = getText();
            setText(null);
        }
    }

    public void i() {
        shrink();
    }

    @Override
    public CoordinatorLayout.c_2<ExtendedFloatingActionButton> getBehavior() {
        return new ExtendedFloatingActionButtonBehavior<>();
    }

    /** The default behavior: the button dodges the bottom edge. */
    public static class ExtendedFloatingActionButtonBehavior<T extends ExtendedFloatingActionButton> extends CoordinatorLayout.c_2<T> {
        @Override
        public void onAttachedToLayoutParams(CoordinatorLayout.f_2 params) {
            if (params.dodgeInsetEdges == Gravity.NO_GRAVITY) {
                params.dodgeInsetEdges = Gravity.BOTTOM;
            }
        }
    }
}
