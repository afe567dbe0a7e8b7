// Stand-in for Material's MaterialRadioButton: a radio button.
package com.google.android.material.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Extends the framework RadioButton rather than AppCompatRadioButton as Material's does, so it
 * gets no Material tinting.
 */
public class MaterialRadioButton extends RadioButton {
    public MaterialRadioButton(Context context) {
        super(context);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
