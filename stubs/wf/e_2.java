// Stand-in for the tap-target (spotlight) library's SpotlightView (obfuscated wf.e_2): a full-screen layer over the activity that dims the screen, cuts the current target's shape out and shows the target's overlay below it.
package wf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class e_2 extends FrameLayout {
    private final int backgroundColor;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private g_2 target;

    e_2(Context context, int backgroundColor) {
        super(context);
        this.backgroundColor = backgroundColor;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Shows {@code target}: its overlay goes just below the cut-out circle. */
    void show(g_2 target) {
        removeAllViews();
        this.target = target;
        View overlay = target.overlay;
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.max(0, target.y + target.shape.radius);
            addView(overlay, params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (target != null) {
            canvas.drawCircle(target.x, target.y, target.shape.radius, clear);
        }
    }
}
