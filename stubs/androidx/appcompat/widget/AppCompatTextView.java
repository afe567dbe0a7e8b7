// Stand-in for androidx.appcompat's AppCompatTextView: the framework TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No compat tinting or auto-sizing, unlike androidx's AppCompatTextView.
 */
public class AppCompatTextView extends android.widget.TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
