// Stand-in for Material's LinearProgressIndicator: a horizontal progress bar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

public class LinearProgressIndicator extends BaseProgressIndicator {
    public LinearProgressIndicator(Context context) {
        this(context, null);
    }

    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        // Drawn with the framework's horizontal progress style rather than Material's own track
        // and indicator drawable.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
