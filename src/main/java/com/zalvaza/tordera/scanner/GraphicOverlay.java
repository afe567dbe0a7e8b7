package com.zalvaza.tordera.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the camera preview that the processors draw their results on. The scanner
 * draws nothing for a code (the fragment flashes the viewfinder instead), so clearing it only
 * schedules a redraw; clear may be called from any thread.
 */
public class GraphicOverlay extends View {
    public GraphicOverlay(Context context) {
        super(context);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        postInvalidate();
    }

    /** clear() under the name the failure listener calls. */
    public void b() {
        clear();
    }
}
