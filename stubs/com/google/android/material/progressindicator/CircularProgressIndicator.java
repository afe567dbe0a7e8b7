// Stand-in for Material's CircularProgressIndicator: a round progress bar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

public class CircularProgressIndicator extends BaseProgressIndicator {
    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        // Material draws its own ring, so the indicator always has a progress drawable to tint.
        if (getProgressDrawable() == null) {
            setProgressDrawable(new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape()));
        }
    }
}
