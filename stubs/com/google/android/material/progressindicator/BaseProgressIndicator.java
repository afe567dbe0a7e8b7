// Stand-in for Material's BaseProgressIndicator: a progress bar shown and hidden by show()/hide().
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public abstract class BaseProgressIndicator extends ProgressBar {
    protected BaseProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows and hides at once, without the show delay, minimum shown time or animation that
     * Material applies.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void c() {
        hide();
    }

    public void e() {
        show();
    }
}
