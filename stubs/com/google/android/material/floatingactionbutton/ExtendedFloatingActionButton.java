// Stand-in for Material's ExtendedFloatingActionButton (obfuscated: m extend, i shrink): a button that shows its text when extended and only its icon when shrunk.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class ExtendedFloatingActionButton extends MaterialButton {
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
}
