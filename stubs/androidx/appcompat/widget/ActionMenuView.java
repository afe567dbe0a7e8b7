// Stand-in for androidx.appcompat's ActionMenuView: the framework ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * androidx's ActionMenuView extends LinearLayoutCompat, not the framework class.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
