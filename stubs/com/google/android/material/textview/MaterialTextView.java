// Stand-in for Material's MaterialTextView: a text view.
package com.google.android.material.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialTextView extends AppCompatTextView {
    public MaterialTextView(Context context) {
        super(context);
    }

    /**
     * Unlike Material's, ignores textAppearance lineHeight.
     */
    public MaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
