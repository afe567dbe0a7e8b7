// Stand-in for androidx.fragment's FragmentContainerView: the FrameLayout fragments' views go into (a fragment it names is added by the FragmentManager when inflated).
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
