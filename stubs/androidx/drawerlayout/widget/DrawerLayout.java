// Stand-in for androidx.drawerlayout's DrawerLayout: a FrameLayout that keeps its lock mode (no drawer gestures here).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
    }

    /**
     * The edge argument is ignored, while the library keeps a separate lock mode for each edge.
     */
    public int getDrawerLockMode(int edgeGravity) {
        return lockMode;
    }
}
